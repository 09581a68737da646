/*
 * Turns a stream of touch events into two-finger rotation updates. onTouchEvent records the first
 * pointer on ACTION_DOWN and the second on ACTION_POINTER_DOWN, then snapshots both positions as
 * the reference line. On each later move it measures the angle between the current
 * finger-to-finger line and that reference. It then calls the listener, which reads getDeltaAngle,
 * the change since the previous event. Pointer ids are cleared on up and cancel, which stops
 * reporting until a new pair forms.
 */
package app.util;

import android.view.MotionEvent;

public class RotationGestureDetector {

    public interface OnRotationListener {
        void onRotation(RotationGestureDetector rotationDetector);
    }

    /**
     * Rotation in degrees from the reference line, kept within [-180, 180].
     */
    private float angle;
    private float deltaAngle;
    private final OnRotationListener listener;

    private int firstPointerId;
    private int secondPointerId;

    /**
     * Positions of both pointers at the moment the second one went down. They define the reference
     * line for every later angle.
     */
    private float secondDownX;
    private float secondDownY;
    private float firstDownX;
    private float firstDownY;

    /**
     * Angle from the previous report. It is reset to 0 on each second-pointer down, so the first
     * delta is measured from the reference.
     */
    private float previousAngle;

    public RotationGestureDetector(OnRotationListener listener) {
        this.listener = listener;
        this.firstPointerId = MotionEvent.INVALID_POINTER_ID;
        this.secondPointerId = MotionEvent.INVALID_POINTER_ID;
    }

    private float computeAngle(
            float secondDownX,
            float secondDownY,
            float firstDownX,
            float firstDownY,
            float secondX,
            float secondY,
            float firstX,
            float firstY) {
        // Worked example: the reference runs right, so initial is 0°. The current line runs down
        // the screen, (0,100), so current is 90° and the result is -90. Wrapping case: initial
        // 170° and current -170° give 340, which becomes -20.
        float initialAngle = (float) Math.atan2(secondDownY - firstDownY, secondDownX - firstDownX);
        float currentAngle = (float) Math.atan2(secondY - firstY, secondX - firstX);
        float angle = (float) Math.toDegrees(initialAngle - currentAngle) % 360;
        if (angle < -180.f) {
            angle += 360.0f;
        }
        if (angle > 180.f) {
            angle -= 360.0f;
        }

        return angle;
    }

    public float getDeltaAngle() {
        return deltaAngle;
    }

    public float getFirstDownX() {
        return firstDownX;
    }

    public float getFirstDownY() {
        return firstDownY;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // ACTION_DOWN carries only the first finger, so the action index identifies it.
                firstPointerId = event.getPointerId(event.getActionIndex());
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                // Each extra finger overwrites the second id and re-snapshots the reference, so a
                // third finger replaces the second.
                secondPointerId = event.getPointerId(event.getActionIndex());
                if (firstPointerId != MotionEvent.INVALID_POINTER_ID && secondPointerId != MotionEvent.INVALID_POINTER_ID) {
                    int firstPointerIndex = event.findPointerIndex(firstPointerId);
                    int secondPointerIndex = event.findPointerIndex(secondPointerId);
                    // The break here skips the fall-through when either pointer is missing from
                    // this event, so no angle is reported.
                    if (firstPointerIndex == -1 || secondPointerIndex == -1) {
                        break;
                    }
                    previousAngle = 0.0f;
                    firstDownX = event.getX(firstPointerIndex);
                    firstDownY = event.getY(firstPointerIndex);
                    secondDownX = event.getX(secondPointerIndex);
                    secondDownY = event.getY(secondPointerIndex);
                }
                // continues into ACTION_MOVE to compute the angle
            }
            // When reached by fall-through, the current positions equal the snapshot. The listener
            // then receives an angle and delta of 0 as the gesture starts.
            case MotionEvent.ACTION_MOVE: {
                if (firstPointerId != MotionEvent.INVALID_POINTER_ID && secondPointerId != MotionEvent.INVALID_POINTER_ID) {
                    int firstPointerIndex = event.findPointerIndex(firstPointerId);
                    int secondPointerIndex = event.findPointerIndex(secondPointerId);
                    if (firstPointerIndex != -1 && secondPointerIndex != -1) {
                        float x1 = event.getX(firstPointerIndex);
                        float y1 = event.getY(firstPointerIndex);
                        float x2 = event.getX(secondPointerIndex);
                        float y2 = event.getY(secondPointerIndex);
                        angle = computeAngle(
                                secondDownX,
                                secondDownY,
                                firstDownX,
                                firstDownY,
                                x2,
                                y2,
                                x1,
                                y1);
                        // Example: previousAngle 10 and angle 15 give deltaAngle -5.
                        deltaAngle = previousAngle - angle;
                        previousAngle = angle;
                        if (listener != null) {
                            listener.onRotation(this);
                        }
                    }
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // The second id is cleared whichever finger lifts, which halts move reporting
                // until another finger goes down.
                secondPointerId = MotionEvent.INVALID_POINTER_ID;
                break;
            }
            case MotionEvent.ACTION_UP: {
                firstPointerId = MotionEvent.INVALID_POINTER_ID;
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                // Cancel drops both ids so no stale pair survives into the next gesture.
                firstPointerId = MotionEvent.INVALID_POINTER_ID;
                secondPointerId = MotionEvent.INVALID_POINTER_ID;
                break;
            }
            default:
                break;
        }
        // Always returns true, whatever the action.
        return true;
    }
}
