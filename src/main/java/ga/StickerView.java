/*
 * Code outside this class must set bitmap, matrix, srcPoints, dstPoints, srcRect and dstRect
 * before it is drawn or touched. Drawing, handle hit tests and gestures all map srcPoints through
 * matrix into dstPoints. A gesture changes only the matrix; the bitmap is never altered. Touch
 * handling starts with the delete, rotate and resize hit tests, then falls back to the body, and
 * only while the view is focusable.
 */
package ga;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A photo sticker over the video: its bitmap drawn through matrix. The screen marks the selected
 * sticker as focusable; then it shows its frame with a delete handle at the top-left corner, a
 * rotate handle at the top-right and a resize handle at the bottom-right. Dragging the photo moves
 * it, dragging the rotate or resize handle turns or scales it about its centre. A photo sticker has
 * no text and no edit handle.
 */
public class StickerView extends View {
    static final int NONE = 0, MOVE = 1, ROTATE = 2, RESIZE = 3;

    public Bitmap bitmap;
    /**
     * Multiplied by each resize factor, so it follows the total change in size from its starting
     * value.
     */
    public float scale;
    /** The bitmap's four corners and its centre, before and after the matrix. */
    public float[] srcPoints, dstPoints;
    public RectF srcRect, dstRect;
    public Matrix matrix;
    public StickerCallback callback;
    public boolean edit;
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    public final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float handleRadius;
    public int touchMode = NONE;
    public float lastX, lastY;

    public StickerView(Context context) {
        super(context);
        // Starts unselected, so it neither shows handles nor takes touches until the screen makes
        // it focusable.
        setFocusable(false);
        handleRadius = 12 * context.getResources().getDisplayMetrics().density;
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2);
    }

    /** Maps the corners and the centre through the matrix. */
    void mapPoints() {
        matrix.mapPoints(dstPoints, srcPoints);
    }

    boolean near(int corner, int x, int y) {
        mapPoints();
        // The hit area is 1.5 times the drawn handle radius. At 12 dp and density 2 the circle is
        // 24 px and a touch counts within 36 px.
        return Math.hypot(x - dstPoints[corner * 2], y - dstPoints[corner * 2 + 1]) <= handleRadius * 1.5f;
    }

    public boolean isOnDeleteHandle(int x, int y) {
        return near(0, x, y);
    }

    public boolean isOnRotateHandle(int x, int y) {
        return near(1, x, y);
    }

    public boolean isOnResizeHandle(int x, int y) {
        return near(2, x, y);
    }

    public boolean isOnEditHandle(int x, int y) {
        return false;
    }

    /** The bounds of the photo as drawn. */
    public RectF getContentRect() {
        // mapRect gives the axis-aligned bounds. For a rotated photo this box is larger than the
        // photo, so touches just outside its corners still count.
        matrix.mapRect(dstRect, srcRect);
        return dstRect;
    }

    public String getText() {
        return "";
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public void setCallBackListner(StickerCallback callback) {
        this.callback = callback;
    }

    /** Shows another version of the photo (filtered or not) in the same place and size. */
    public void setBitmap(Bitmap newBitmap) {
        // A replacement photo is scaled to the old bitmap's size, so the same matrix keeps it in
        // the same place and size on screen.
        if (bitmap != null && (newBitmap.getWidth() != bitmap.getWidth() || newBitmap.getHeight() != bitmap.getHeight())) {
            newBitmap = Bitmap.createScaledBitmap(newBitmap, bitmap.getWidth(), bitmap.getHeight(), true);
        }
        bitmap = newBitmap;
        invalidate();
    }

    /** Takes the sticker off the screen; an edited version of its photo takes its place. */
    public void resetSticker() {
        // Does nothing if the sticker is not attached to a ViewGroup.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || matrix == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, paint);
        if (isFocusable()) {
            mapPoints();
            for (int i = 0; i < 4; i++) {
                // j wraps to corner 0 after corner 3, which closes the frame.
                int j = (i + 1) % 4;
                canvas.drawLine(dstPoints[i * 2], dstPoints[i * 2 + 1], dstPoints[j * 2], dstPoints[j * 2 + 1], framePaint);
            }
            // Only corners 0 to 2 get handles; corner 3 has none.
            for (int corner = 0; corner < 3; corner++) {
                canvas.drawCircle(dstPoints[corner * 2], dstPoints[corner * 2 + 1], handleRadius, framePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (matrix == null || !isFocusable()) {
            // Returning false lets touches pass to the views below when this sticker is not
            // selected.
            return false;
        }
        int x = (int) event.getX(), y = (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (isOnDeleteHandle(x, y)) {
                    // The delete handle is checked first, so it wins when it overlaps another
                    // handle.
                    resetSticker();
                    return true;
                }
                touchMode = isOnRotateHandle(x, y) ? ROTATE : isOnResizeHandle(x, y) ? RESIZE
                        : getContentRect().contains(x, y) ? MOVE : NONE;
                lastX = x;
                lastY = y;
                // A touch outside the sticker and its handles is not consumed, so other views can
                // handle it.
                return touchMode != NONE;
            case MotionEvent.ACTION_MOVE:
                mapPoints();
                // The centre is re-read on every move, so rotating and resizing turn about the
                // photo's current centre.
                float cx = dstPoints[8], cy = dstPoints[9];
                if (touchMode == MOVE) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (touchMode == ROTATE) {
                    // The turn is the change in the finger's angle about the centre. With the
                    // centre at (100, 100), a finger moving from (200, 100) to (100, 200) turns
                    // the sticker 90°.
                    double turn = Math.atan2(y - cy, x - cx) - Math.atan2(lastY - cy, lastX - cx);
                    matrix.postRotate((float) Math.toDegrees(turn), cx, cy);
                } else if (touchMode == RESIZE) {
                    double before = Math.hypot(lastX - cx, lastY - cy);
                    if (before > 0) {
                        // The factor is the ratio of the finger's distances from the centre: going
                        // from 50 px to 75 px scales by 1.5. The check on before avoids dividing
                        // by zero when the last point was exactly on the centre.
                        float factor = (float) (Math.hypot(x - cx, y - cy) / before);
                        matrix.postScale(factor, factor, cx, cy);
                        scale *= factor;
                    }
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            default:
                // Any other action, such as up or cancel, ends the gesture.
                touchMode = NONE;
                return true;
        }
    }
}
