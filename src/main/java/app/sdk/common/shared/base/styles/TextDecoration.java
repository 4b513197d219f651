/*
 * Lines drawn with a text block.
 */
package app.sdk.common.shared.base.styles;

public enum TextDecoration {
    NONE
}
