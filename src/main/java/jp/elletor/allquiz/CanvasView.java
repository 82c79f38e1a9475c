/*
 * Records finger strokes as a list of Paths and repaints all of them with one shared Paint. A down
 * event starts a new path at the touch point, and later move and up events extend the newest path
 * with straight segments. onDraw walks the list in order. Because the Paint is shared, setLineSize
 * changes the width of earlier strokes as well. allDelete and latestDelete drop every stroke or
 * only the newest one, then trigger a redraw.
 */
package jp.elletor.allquiz;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Memo pad: each touch from finger down to finger up draws one stroke.
 */
public class CanvasView extends View {
    /**
     * Strokes in drawing order; the last element is the one the current gesture extends.
     */
    private final ArrayList<Path> pathList = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // Width 8 px applies until setLineSize replaces it.
        paint.setStrokeWidth(8);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Path path : pathList) {
            canvas.drawPath(path, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Path path = new Path();
                path.moveTo(event.getX(), event.getY());
                pathList.add(path);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // With no stroke to extend, the event is declined by returning false.
                if (pathList.isEmpty()) return false;
                // Only the event's current point is used, not its batched history, so a fast move
                // draws one straight segment.
                pathList.get(pathList.size() - 1).lineTo(event.getX(), event.getY());
                break;
            default:
                return false;
        }
        // invalidate schedules onDraw; returning true on down keeps the gesture's later events
        // coming to this view.
        invalidate();
        return true;
    }

    //線の太さ
    public void setLineSize(int size) {
        paint.setStrokeWidth(size);
        invalidate();
    }

    //全ての線を消す
    public void allDelete() {
        pathList.clear();
        invalidate();
    }

    //最後の線を消す
    public void latestDelete() {
        // Guard keeps remove(-1) from throwing on an empty list.
        if (pathList.isEmpty()) return;
        pathList.remove(pathList.size() - 1);
        invalidate();
    }
}
