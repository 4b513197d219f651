/*
 * Lays out and draws text blocks as a TextLayout describes them. drawText wraps the text within
 * the layout's width less its horizontal padding, in the layout's font weight, color, scale and
 * line limit, and draws it at the top offset plus the vertical padding. It returns the height that
 * the text takes, so a null canvas only measures.
 */
package app.sdk.common.android.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;

import app.sdk.common.android.base.utils.FontFace;
import app.sdk.common.shared.base.styles.TextLayout;

public class TextRenderer {
    // Text size, in pixels, at a text scale of 100%
    private final float baseTextSize;

    public TextRenderer(Context context) {
        this.baseTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics());
    }

    // The suffix is drawn straight after the text.
    public int drawText(Canvas canvas, TextLayout layout, FontFace font, String text, String suffix) {
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setTypeface(layout.isBold()
                ? Typeface.create(font.getTypeface(), Typeface.BOLD)
                : font.getTypeface());
        paint.setColor(layout.getTextColor());
        paint.setTextSize(baseTextSize * layout.getTextScale() / 100);
        String content = text + suffix;
        int padding = layout.getHorizontalPadding();
        StaticLayout.Builder builder = StaticLayout.Builder.obtain(content, 0, content.length(), paint,
                layout.getWidth() - 2 * padding);
        // StaticLayout keeps to a line limit only when it ellipsizes the last line.
        if (layout.getMaxLines() > 0) {
            builder.setMaxLines(layout.getMaxLines()).setEllipsize(TextUtils.TruncateAt.END);
        }
        StaticLayout textLayout = builder.build();
        if (canvas != null) {
            canvas.save();
            canvas.translate(padding, layout.getTopOffset() + layout.getVerticalPadding());
            textLayout.draw(canvas);
            canvas.restore();
        }
        return textLayout.getHeight();
    }
}
