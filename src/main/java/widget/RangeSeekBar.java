/*
 * Draws a horizontal track with two circular thumbs and moves them by touch. Each thumb is kept as
 * a fraction 0..1 of the range, not as a value. toX turns that fraction into a view x coordinate
 * for drawing, and toNormalized turns a touch back into a fraction. valueOf turns a fraction into
 * a T only when the range is reported. Every setter and every drag clamps one thumb against the
 * other, so normalizedMin never exceeds normalizedMax. The listener is called only on ACTION_UP,
 * so a whole drag reports once.
 */
package widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs that select a range between absoluteMinValue and absoluteMaxValue. The
 * listener hears the new range when a thumb is let go.
 */
public class RangeSeekBar<T extends Number> extends View {
    public T absoluteMinValue, absoluteMaxValue;
    /** The thumbs as fractions 0..1 of the whole range. */
    private double normalizedMin = 0, normalizedMax = 1;
    private OnRangeSeekBarChangeListener<T> listener;
    private final float radius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean draggingMin;

    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeValuesChanged(T min, T max);
    }

    public RangeSeekBar(Context context) {
        super(context);
        // 12 density-independent pixels turned into device pixels. This is both the thumb radius
        // and the inset of each track end.
        radius = 12 * context.getResources().getDisplayMetrics().density;
    }

    /** Call after changing absoluteMinValue or absoluteMaxValue: both thumbs go to the ends. */
    public void updateRange() {
        normalizedMin = 0;
        normalizedMax = 1;
        invalidate();
    }

    public void setSelectedMinValue(T value) {
        // Clamped so this thumb cannot pass the other one. For example, with the max thumb at 0.4,
        // a value that normalizes to 0.7 leaves the min thumb at 0.4.
        normalizedMin = Math.min(normalize(value), normalizedMax);
        invalidate();
    }

    public void setSelectedMaxValue(T value) {
        normalizedMax = Math.max(normalize(value), normalizedMin);
        invalidate();
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    private double normalize(T value) {
        double min = absoluteMinValue.doubleValue(), max = absoluteMaxValue.doubleValue();
        // An empty or inverted range gives 0 and so avoids dividing by zero; otherwise the result
        // is clamped to 0..1. For example, with min 10 and max 30, the value 25 gives 15 / 20 =
        // 0.75.
        return max <= min ? 0 : Math.max(0, Math.min(1, (value.doubleValue() - min) / (max - min)));
    }

    @SuppressWarnings("unchecked")
    private T valueOf(double normalized) {
        // This is the inverse of normalize. For Integer and Long it rounds to the nearest value:
        // for example, 10..30 at 0.33 gives 16.6, which becomes 17.
        double v = absoluteMinValue.doubleValue() + normalized * (absoluteMaxValue.doubleValue() - absoluteMinValue.doubleValue());
        if (absoluteMinValue instanceof Integer) {
            return (T) Integer.valueOf((int) Math.round(v));
        }
        if (absoluteMinValue instanceof Long) {
            return (T) Long.valueOf(Math.round(v));
        }
        return (T) Double.valueOf(v);
    }

    private float toX(double normalized) {
        // Thumb centres stay radius pixels in from each edge, so the circles are not clipped. With
        // width 224 and radius 12, the fraction 0.5 maps to 12 + 0.5 * 200 = 112.
        return (float) (radius + normalized * (getWidth() - 2 * radius));
    }

    private double toNormalized(float x) {
        // Touches past either end of the track snap to 0 or 1.
        return Math.max(0, Math.min(1, (x - radius) / (getWidth() - 2 * radius)));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is whatever the parent offers; the height fits one thumb diameter plus the
        // vertical padding.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (radius * 2) + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(radius / 2);
        paint.setColor(Color.GRAY);
        canvas.drawLine(radius, y, getWidth() - radius, y, paint);
        paint.setColor(Color.rgb(216, 27, 96));
        // The selected span is drawn in colour over the full grey track.
        canvas.drawLine(toX(normalizedMin), y, toX(normalizedMax), y, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(toX(normalizedMin), y, radius, paint);
        canvas.drawCircle(toX(normalizedMax), y, radius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        double at = toNormalized(event.getX());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // ACTION_DOWN picks the nearer thumb, and the later MOVE and UP events keep that
            // choice. When the two distances are equal, as when both thumbs sit at 0.5, the min
            // thumb is picked only if the touch lies left of it. So 0.3 moves min, and 0.7 moves
            // max.
            draggingMin = Math.abs(at - normalizedMin) < Math.abs(at - normalizedMax) || (at < normalizedMin);
        }
        if (draggingMin) {
            normalizedMin = Math.min(at, normalizedMax);
        } else {
            normalizedMax = Math.max(at, normalizedMin);
        }
        invalidate();
        // The listener runs only on release, so values are not reported during the drag.
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
            listener.onRangeValuesChanged(valueOf(normalizedMin), valueOf(normalizedMax));
        }
        return true;
    }
}
