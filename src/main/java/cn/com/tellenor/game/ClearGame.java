package cn.com.tellenor.game;

/**
 * An empty class with no fields or methods and no behavior.
 */
public class ClearGame {
}
