package app.util;

import android.view.MotionEvent;

public class RotationGestureDetector {

    public interface OnRotationListener {
        void onRotation(RotationGestureDetector rotationDetector);
    }

    private float angle;
    private float deltaAngle;
    private final OnRotationListener listener;

    private int firstPointerId;
    private int secondPointerId;

    private float secondDownX;
    private float secondDownY;
    private float firstDownX;
    private float firstDownY;

    private float previousAngle;

    public RotationGestureDetector(OnRotationListener listener) {
        this.listener = listener;
        this.firstPointerId = -1;
        this.secondPointerId = -1;
    }

    private float computeAngle(
            float secondDownX,
            float secondDownY,
            float firstDownX,
            float firstDownY,
            float eventX,
            float eventY,
            float downEventX,
            float downEventY) {
        float foo = (float) Math.atan2(secondDownY - firstDownY, secondDownX - firstDownX);
        float bar = (float) Math.atan2(eventY - downEventY, eventX - downEventX);
        float angle = (float) Math.toDegrees(foo - bar) % 360;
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
                firstPointerId = event.getPointerId(event.getActionIndex());
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                secondPointerId = event.getPointerId(event.getActionIndex());
                if (firstPointerId != -1 && secondPointerId != -1) {
                    int findFirstPointerIndex = event.findPointerIndex(firstPointerId);
                    int findSecondPointerIndex = event.findPointerIndex(secondPointerId);
                    if (findFirstPointerIndex == -1 || findSecondPointerIndex == -1) {
                        break;
                    }
                    previousAngle = 0.0f;
                    firstDownX = event.getX(findFirstPointerIndex);
                    firstDownY = event.getY(findFirstPointerIndex);
                    secondDownX = event.getX(findSecondPointerIndex);
                    secondDownY = event.getY(findSecondPointerIndex);
                }
                // continues into ACTION_MOVE to compute the angle
            }
            case MotionEvent.ACTION_MOVE: {
                if (firstPointerId != -1 && secondPointerId != -1) {
                    int findFirstPointerIndex = event.findPointerIndex(firstPointerId);
                    int findSecondPointerIndex = event.findPointerIndex(secondPointerId);
                    if (findFirstPointerIndex != -1 && findSecondPointerIndex != -1) {
                        float x1 = event.getX(findFirstPointerIndex);
                        float y1 = event.getY(findFirstPointerIndex);
                        float x2 = event.getX(findSecondPointerIndex);
                        float y2 = event.getY(findSecondPointerIndex);
                        angle = computeAngle(
                                secondDownX,
                                secondDownY,
                                firstDownX,
                                firstDownY,
                                x2,
                                y2,
                                x1,
                                y1);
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
                secondPointerId = -1;
                break;
            }
            case MotionEvent.ACTION_UP: {
                firstPointerId = -1;
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                firstPointerId = -1;
                secondPointerId = -1;
                break;
            }
            default:
                break;
        }
        return true;
    }
}
