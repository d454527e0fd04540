/*
 * Shows a bitmap, lets the user trace a freehand outline over it, and then switches to pinch zoom.
 * While cropping is true, onTouch appends finger positions to touchPoints and closes the outline
 * by appending startPoint again, either near the start or when the finger lifts. Closing clears
 * cropping and sets outlineClosed, and from then on touches go to the ScaleGestureDetector, whose
 * listener changes scale. onDraw reads touchPoints and scale on each invalidate to redraw the
 * image and the dashed outline.
 */
package com.brivoza.allinoneeditorapp.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FreeCropView extends View implements View.OnTouchListener {

    private ScaleGestureDetector scaleDetector;
    int mode = 2;
    boolean outlineClosed = false;

    static Bitmap sourceBitmap;


    /**
     * Static, so every instance shares one list. Each constructor replaces it, so creating a
     * second view resets the outline of the first.
     */
    public static List<Point> touchPoints;
    ViewGroup.LayoutParams layoutParams;
    boolean hasStart = false;
    boolean cropping = true;
    Point startPoint = null;
    Point lastPoint = null;
    private Paint strokePaint;
    Paint paint = new Paint();
    public float scale = 1f;
    int imgWidth, imgHeight;
    int screenWidth, screenHeight;
    int offsetX, offsetY;
    Context context;

    public FreeCropView(Context context, Bitmap sourceBitmap) {
        super(context);
        this.sourceBitmap = sourceBitmap;
        this.imgWidth = this.sourceBitmap.getWidth();
        this.imgHeight = this.sourceBitmap.getHeight();

        System.out.println("img_width" + imgWidth + "img_height" + imgHeight);

        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        if (imgWidth <= screenWidth) {
            offsetX = (screenWidth - imgWidth);
        }

        if (imgHeight <= screenHeight) {
            offsetY = (screenHeight - imgHeight);
        }

        this.context = context;

        setFocusable(true);
        setFocusableInTouchMode(true);


        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        // Dashes of 10 pixels separated by gaps of 20, with the pattern shifted by 5.
        strokePaint.setPathEffect(new DashPathEffect(new float[]{10, 20},
                5));
        strokePaint.setStrokeWidth(5);
        strokePaint.setColor(Color.WHITE);

        // Shadow layers on paths draw only with software rendering, so the layer type is switched
        // before the shadow below is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, strokePaint);
        }

        strokePaint.setShadowLayer(5.5f, 6.0f, 6.0f, 0x80000000);


        layoutParams = new ViewGroup.LayoutParams(sourceBitmap.getWidth(), sourceBitmap.getHeight());
        setOnTouchListener(this);

        touchPoints = new ArrayList<Point>();
        hasStart = false;

        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
    }

    /**
     * Both coordinates must differ by strictly less than 3 pixels, and at least 10 points must be
     * recorded. For a start of (100,100), an end of (102,98) matches but (103,100) does not. The
     * count guard keeps the first few moves near the start from closing the outline at once.
     */
    private boolean isNearStart(Point startPoint, Point endPoint) {
        if ((endPoint.x - 3 < startPoint.x && startPoint.x < endPoint.x + 3)
                && (endPoint.y - 3 < startPoint.y && startPoint.y < endPoint.y + 3)) {
            if (touchPoints.size() >= 10) {
                return true;
            }
        }
        return false;
    }

    public boolean getBooleanValue() {
        return outlineClosed;
    }

    @Override
    public void onDraw(Canvas canvas) {

        // Scales about the top-left corner and applies to both the bitmap and the outline.
        canvas.scale(scale, scale);

        canvas.drawBitmap(sourceBitmap, 0, 0, null);
        boolean isFirst = true;
        Path path = new Path();

        // Walks the points two at a time. Each even index after the first is a quadratic control
        // point, and the odd point after it is the curve's end. A trailing even index with no
        // partner is joined by a straight line. With five points p0..p4 the path is moveTo p0,
        // quadTo p2 to p3, lineTo p4, so p1 is not drawn.
        for (int index = 0; index < touchPoints.size(); index = index + 2) {
            Point curr = touchPoints.get(index);
            if (isFirst) {
                isFirst = false;
                path.moveTo(curr.x, curr.y);
            } else {
                if (index < touchPoints.size() - 1) {
                    Point next = touchPoints.get(index + 1);
                    path.quadTo(curr.x, curr.y, next.x, next.y);
                } else {
                    lastPoint = touchPoints.get(index);
                    path.lineTo(curr.x, curr.y);
                }
            }
        }
        canvas.drawPath(path, strokePaint);

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Coordinates are truncated to ints and taken in view space, without dividing by scale.
        Point point = new Point();
        point.x = (int) event.getX();
        point.y = (int) event.getY();
        if (cropping) {
            if (hasStart) {
                if (isNearStart(startPoint, point)) {
                    touchPoints.add(startPoint);
                    cropping = false;
                    outlineClosed = canFinish();
                } else {

                    // Only the upper bounds are checked, so points past the bitmap's right or
                    // bottom edge are dropped while negative coordinates are kept.
                    if (point.x <= imgWidth && point.y <= imgHeight) {
                        touchPoints.add(point);
                    }
                }
            } else {

                if (point.x <= imgWidth && point.y <= imgHeight) {
                    touchPoints.add(point);
                }
            }
            // The very first event becomes startPoint even when it was dropped for lying outside
            // the bitmap.
            if (!hasStart) {
                startPoint = point;
                hasStart = true;
            }
        } else {

            // Let the ScaleGestureDetector inspect all events.
            scaleDetector.onTouchEvent(event);
        }
        invalidate();
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP) {
            lastPoint = point;
            if (cropping) {
                // Lifting the finger closes an outline of more than 12 points with a final segment
                // back to the start. With 12 points or fewer the trace stays open, and the next
                // touch continues it.
                if (touchPoints.size() > 12 && !isNearStart(startPoint, lastPoint)) {
                    cropping = false;
                    touchPoints.add(startPoint);
                    outlineClosed = canFinish();
                }
            }
        }

        return true;
    }

    /**
     * Always true, so outlineClosed becomes true whenever the outline closes.
     */
    public static boolean canFinish() {
        return true;
    }

    private class ScaleListener
            extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override

        public boolean onScale(ScaleGestureDetector detector) {
            // Zoom accumulates by multiplication: a scale of 4 and a factor of 1.5 give 6, which
            // the clamp below lowers to 5.
            scale *= detector.getScaleFactor();

            // Don't let the object get too small or too large.
            scale = Math.max(0.1f, Math.min(scale, 5.0f));

            invalidate();
            return true;
        }
    }
}
