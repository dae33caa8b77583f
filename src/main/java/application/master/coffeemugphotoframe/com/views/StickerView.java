/*
 * One Matrix holds the sticker's position, scale and rotation. Drawing, hit tests and handle
 * positions all map through it, and touches change it only with post operations. A down event
 * picks the mode (delete, resize or move), and the following moves apply it; any other event
 * resets the mode. The operation listener reports delete, select and bring-to-front to whatever
 * holds the sticker.
 */
package application.master.coffeemugphotoframe.com.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A sticker on the edit area: its bitmap drawn through a matrix, centred at first. In edit mode a
 * border runs round the bitmap, with a delete handle at its top-left corner and a resize and
 * rotate handle at its bottom-right one. A touch outside the bitmap and the handles is not
 * consumed, so that the stickers below and the edit area get it.
 */
public class StickerView extends View {

    /**
     * onDelete comes from the delete handle. onSelect comes from a touch on the bitmap while not
     * in edit mode, and onBringToFront from every touch on the bitmap.
     */
    public interface StickerOperationListener {
        void onDelete();

        void onSelect(StickerView stickerView);

        void onBringToFront(StickerView stickerView);
    }

    private static final int NONE = 0;
    private static final int MOVE = 1;
    private static final int RESIZE = 2;

    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    /**
     * Records whether the first centring is done. It happens once, as soon as both a bitmap and a
     * nonzero width exist, in whichever of setBitmap and onSizeChanged comes second.
     */
    private boolean placed;
    private boolean inEdit;
    private StickerOperationListener operationListener;
    private int mode = NONE;
    private float lastX;
    private float lastY;
    /**
     * Sets both the drawn size of the handles and the reach of their hit test.
     */
    private final float handleRadius;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint resizePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StickerView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        handleRadius = 12 * density;
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        deletePaint.setColor(Color.RED);
        resizePaint.setColor(Color.BLUE);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // A new bitmap is centred afresh, and setTranslate replaces the whole matrix, dropping
        // earlier scale and rotation. If the view has no width yet, the old matrix stays until
        // onSizeChanged.
        placed = false;
        placeInCentre();
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(StickerOperationListener operationListener) {
        this.operationListener = operationListener;
    }

    private void placeInCentre() {
        if (!placed && bitmap != null && getWidth() > 0) {
            // E.g. a 200×100 bitmap in a 600×400 view starts at (200, 150).
            matrix.setTranslate((getWidth() - bitmap.getWidth()) / 2f, (getHeight() - bitmap.getHeight()) / 2f);
            placed = true;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        placeInCentre();
    }

    // The bitmap's corners on the view: top-left, top-right, bottom-right, bottom-left.
    private float[] corners() {
        float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        // Mapping the corners through the matrix gives their real positions after any rotation and
        // scale.
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            float[] c = corners();
            for (int i = 0; i < 8; i += 2) {
                // The modulo closes the outline: the last pass draws from bottom-left back to
                // top-left.
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], borderPaint);
            }
            // The handles sit on mapped corners, so they follow the sticker's rotation.
            canvas.drawCircle(c[0], c[1], handleRadius, deletePaint);
            canvas.drawCircle(c[4], c[5], handleRadius, resizePaint);
        }
    }

    private boolean onHandle(float x, float y, float handleX, float handleY) {
        return Math.hypot(x - handleX, y - handleY) <= handleRadius;
    }

    private boolean onBitmap(float x, float y) {
        // Maps the touch back into bitmap pixels, so a rotated or scaled sticker is tested by its
        // real shape rather than a bounding box. E.g. with a translation of (100, 50), a touch at
        // (110, 60) becomes (10, 10), which is inside.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= bitmap.getWidth() && point[1] >= 0 && point[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            // Without a bitmap no touch is consumed, so touches pass to the views below.
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = corners();
                // Delete is tested first, so it wins where the handle overlaps the bitmap. It sets
                // no mode, and the rest of that gesture does nothing.
                if (inEdit && onHandle(x, y, c[0], c[1])) {
                    // operationListener must be set before the first touch on a handle or the
                    // bitmap, because it is called without a null check.
                    operationListener.onDelete();
                    return true;
                }
                if (inEdit && onHandle(x, y, c[4], c[5])) {
                    mode = RESIZE;
                } else if (onBitmap(x, y)) {
                    // A sticker not in edit mode reports itself selected; one already in edit mode
                    // only comes to the front.
                    if (!inEdit) {
                        operationListener.onSelect(this);
                    }
                    operationListener.onBringToFront(this);
                    mode = MOVE;
                } else {
                    // Returning false for the down means the rest of this gesture is not sent
                    // here, so the views below get it.
                    return false;
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == MOVE) {
                    // Moves by the finger's step in view coordinates, applied after the existing
                    // transform.
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == RESIZE) {
                    // Scales and turns about the centre so that the handle follows the finger.
                    float[] centre = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
                    matrix.mapPoints(centre);
                    float oldDistance = (float) Math.hypot(lastX - centre[0], lastY - centre[1]);
                    float newDistance = (float) Math.hypot(x - centre[0], y - centre[1]);
                    double turn = Math.atan2(y - centre[1], x - centre[0]) - Math.atan2(lastY - centre[1], lastX - centre[0]);
                    // Guards the ratio when the previous point sits exactly on the centre. E.g.
                    // with centre (100, 100), last point (150, 100) and new point (100, 200), the
                    // distance goes from 50 to 100 and scales by 2, and the angle goes from 0 to
                    // 90 degrees.
                    if (oldDistance > 0) {
                        matrix.postScale(newDistance / oldDistance, newDistance / oldDistance, centre[0], centre[1]);
                    }
                    // An atan2 difference can jump by a full turn when the finger crosses left of
                    // the centre. A 360 degree rotation draws the same, so no correction is
                    // needed.
                    matrix.postRotate((float) Math.toDegrees(turn), centre[0], centre[1]);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            default:
                // Up, cancel and second-finger events end the gesture. After a second finger comes
                // down, moves do nothing until a new down.
                mode = NONE;
                return true;
        }
    }
}
