/*
 * Tracks counts of single and double locks against caps of two each and four in total; each add
 * method increments its count and returns whether the add stayed under its cap.
 */
package cn.com.tellenor.game;

public class Lock {
	private int lock_SingleLockCount = 0;
	private int lock_DoubleLockCount = 0;
	private int lock_MaxSingleLockCount = 2;
	private int lock_MaxDoubleLockCount = 2;
	/**
	 * Computed once from the zero starting counts, so this starts at 0; afterwards only
	 * addDoubleLock changes it.
	 */
	private int lock_LockCount = lock_DoubleLockCount + lock_SingleLockCount;
	private int lock_MaxLockCount = lock_MaxDoubleLockCount
			+ lock_MaxSingleLockCount;
	private int lock_ClearanceNum = 0;

	
	/**
	 * Increments before checking and never rolls back: the first call returns true (1 < 2), and
	 * the second and later calls return false while the count keeps rising.
	 */
	public boolean addSingleLock() {
		lock_SingleLockCount++;
		if (lock_MaxSingleLockCount > lock_SingleLockCount) {
			return true;
		} else {
			return false;
		}
	}

	public boolean addDoubleLock() {
		lock_DoubleLockCount++;
		// Rejected once the double count reaches 2; the double count is restored before returning.
		if (lock_MaxDoubleLockCount <= lock_DoubleLockCount) {
			lock_DoubleLockCount--;
			return false;
		} else {
			lock_LockCount++;
			if (lock_MaxLockCount <= lock_LockCount) {
				lock_LockCount--;
				return false;
			} else {
				return true;
			}
		}
	}

	public int getLock_SingleLockCount() {
		return lock_SingleLockCount;
	}

	public void setLock_SingleLockCount(int lock_SingleLockCount) {
		this.lock_SingleLockCount = lock_SingleLockCount;
	}

	public int getLock_DoubleLockCount() {
		return lock_DoubleLockCount;
	}

	public void setLock_DoubleLockCount(int lock_DoubleLockCount) {
		this.lock_DoubleLockCount = lock_DoubleLockCount;
	}

	public int getLock_ClearanceNum() {
		return lock_ClearanceNum;
	}

	public void setLock_ClearanceNum(int lock_ClearanceNum) {
		this.lock_ClearanceNum = lock_ClearanceNum;
	}
}
