/*
 * The units that TextLayout lengths are given in.
 */
package app.sdk.common.shared.base.styles;

public enum LengthUnit {
    PIXELS
}
