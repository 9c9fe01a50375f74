package cn.valririo.common;

/**
 * Marks a plain view holder whose fields ViewUtils fills by field name.
 */
public interface UnMixable {
}
