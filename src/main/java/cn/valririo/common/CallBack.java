package cn.valririo.common;

/**
 * A callback whose callers override the form they need: with no value, or with one.
 */
public class CallBack<T> {
    public void execute() {
    }

    public void execute(T t) {
    }
}
