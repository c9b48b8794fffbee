/*
 * Captures finger strokes in two forms: as smoothed curves burned into an off-screen bitmap, and
 * as a flat point list in which each stroke begins with a (-1,-1) marker. Touch events flow
 * through touch_start, touch_move and touch_up, and the live stroke stays in mPath until the
 * finger lifts. The owner must assign mPaint, signature and path first, because sizing replays
 * path when it is set and touches append to both lists.
 */
package com.evvatro.terminal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.LinkedList;
import java.util.List;

public class DrawView extends View {
    private Bitmap mBitmap;
    private Canvas mCanvas;
    private Path mPath = new Path();
    private Paint mBitmapPaint;
    Paint mPaint;
    private float mX, mY;
    private static final float TOUCH_TOLERANCE = 4;
    LinkedList<PointF> signature;
    List<Path> path;

    public DrawView(Context c) {
        super(c);
        mBitmapPaint = new Paint(Paint.DITHER_FLAG);
    }

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBitmapPaint = new Paint(Paint.DITHER_FLAG);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Zero sizes keep the old bitmap. A new bitmap starts empty, so the stored paths are
        // replayed to restore the committed strokes.
        if (w>0 && h>0) {
            mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mCanvas = new Canvas(mBitmap);
            if (path != null) {
                for (Path tempPath : path) {
                    mCanvas.drawPath(tempPath, mPaint);
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.LTGRAY);
        canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
        canvas.drawPath(mPath, mPaint);
    }

    private void touch_start(float x, float y) {
        mPath.reset();
        mPath.moveTo(x, y);
        // The marker tells a reader of the list where a new stroke begins.
        signature.add(new PointF(-1,-1));
        signature.add(new PointF(x,y));
        mX = x;
        mY = y;
    }

    private void touch_move(float x, float y) {
        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);

        // Moves under 4 px on both axes are dropped without updating mX/mY. Example: last point
        // (10,10), event at (20,12): dx=10, so a curve with control (10,10) ends at the midpoint
        // (15,11), (10,10) is recorded and (20,12) becomes the last point.
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
            signature.add(new PointF(mX, mY));
            mX = x;
            mY = y;
        }
    }

    private void touch_up() {
        mPath.lineTo(mX, mY);
        signature.add(new PointF(mX,mY));
        mCanvas.drawPath(mPath, mPaint);
        // A copy is kept because mPath is reset and reused for the next stroke.
        path.add(new Path(mPath));
        mPath.reset();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        // Exceptions from the helpers are swallowed, and the event still counts as handled.
        try {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touch_start(x, y);
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    touch_move(x, y);
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    touch_up();
                    invalidate();
                    break;
            }
        } catch (Exception ignored) { }

        return true;
    }

    public void clearCanvas() {
        signature.clear();
        path.clear();
        // CLEAR mode makes the bitmap transparent, so the grey background shows again after the
        // redraw.
        mCanvas.drawColor(Color.BLACK, PorterDuff.Mode.CLEAR);
        invalidate();
    }
}
