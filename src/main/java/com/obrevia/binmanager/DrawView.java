package com.obrevia.binmanager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.obrevia.binmanager.data.DrawPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple view that enables the user to draw and it is displayed.
 *
 */
public class DrawView extends View implements View.OnTouchListener {
    private static final String TAG = "DrawView";
    /**
     * Points are kept in touch order. A point at (0,0) separates strokes, so a real touch exactly
     * at the origin also breaks the line.
     */
    private final List<DrawPoint> drawPoints;    // A variable to store the x & y values.
    private final Paint paint;

    public DrawView(final Context context) {
        super(context);

        // Set the view to default focus and focusable in touch mode.
        setFocusable(true);
        setFocusableInTouchMode(true);

        setBackgroundColor(Color.WHITE);    // Change background color to white
        setOnTouchListener(this);    // Set an on touch listener

        drawPoints = new ArrayList<>();    // Initialize the drawPoints list.

        paint = new Paint();

        // Set the paint color to black. This determine the color of the signature.
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(5);
    }

    @Override
    public void onDraw(final Canvas canvas) {
        // A segment is drawn only between neighbours where neither point is (0,0). The i <= size -
        // 2 guard keeps get(i + 1) in range. Example: A, B, (0,0), C draws only A to B.
        final int size = drawPoints.size();    // Local variable to store the drawPoints size.

        // Loop over the stored x & y values.
        for (int i = 0; i < size; i++) {
            // Check whether the stored x & y values are both 0,
            // i.e. empty. If no, enter into the loop.
            if (size > 1 && i <= size - 2) {
                if (drawPoints.get(i).getX() != 0 || drawPoints.get(i).getY() != 0) {
                    // Check whether the x & y values on the right are empty.
                    // If no, draw a line between these two points.
                    if (!(drawPoints.get(i + 1).getX() == 0 && drawPoints.get(i + 1).getY() == 0)) {
                        // A method to draw line between x & y values.
                        canvas.drawLine(
                                drawPoints.get(i).getX(),
                                drawPoints.get(i).getY(),
                                drawPoints.get(i + 1).getX(),
                                drawPoints.get(i + 1).getY(),
                                paint
                        );
                    }
                }
            }
        }
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                // Only ACTION_MOVE records points, so a tap with no movement draws nothing.
                final DrawPoint drawPoint = new DrawPoint();        // Initializing
                drawPoint.set(motionEvent.getX(), motionEvent.getY());    // Setting the x & y values
                drawPoints.add(drawPoint);                // Adding them to the drawPoints list.

                invalidate();                // Update the display.
                break;
            }
            case MotionEvent.ACTION_UP: {
                // An empty point marks the end of a stroke.
                drawPoints.add(new DrawPoint());
                break;
            }
        }
        // Returning true for every action keeps this view receiving the rest of the gesture.
        return true;    // Indicate that the event has been consumed.
    }

// Method to clear the screen

    public void clearScreen() {
        // This also drops the stroke separators, so the next stroke starts a fresh list.
        drawPoints.clear();        // Clear the array list values, .ie empty the values.
        invalidate();        // Update the display.
    }
}
