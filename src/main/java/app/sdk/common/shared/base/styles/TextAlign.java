/*
 * Horizontal alignments of a text block.
 */
package app.sdk.common.shared.base.styles;

public enum TextAlign {
    LEFT
}
