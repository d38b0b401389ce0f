/*
 * Animates a layer from the position, scale and rotation it has on its first active frame toward
 * the end values set on it, and fades it from full opacity toward _alpha_end. The values are
 * linearly interpolated over durationUs. draw() applies them to the layer on each active frame and
 * returns the texture unchanged.
 */
package com.lansosdk.box;

public class LSOTransformAnimation extends LSOAnimationOld {
    public float _startPositionX;
    public float _startPositionY;
    public float _startScaleX;
    public float _startScaleY;
    public float _startRotation;

    /**
     * By default the end values are fully transparent, zero scale, origin position and a 360
     * degree rotation.
     */
    public float _alpha_end = 0.f; // 0~1.0区间, 0.0默认表示消失.
    public float _scale_width_end = 0.0f;
    public float _scale_height_end = 0.0f;
    public float _move_x_end = 0.0f;
    public float _move_y_end = 0.0f;
    public float _rotate_end = 360.0f;


    public int _containerLeft;
    public int _containerTop;
    public int _containerWidth;
    public int _containerHeight;

    public boolean _firstRender = true;
    public float _startAlpha = 1.0f;
    /**
     * A non-positive duration leaves the inherited durationUs as it is.
     */
    public LSOTransformAnimation(final long durationUs) {
        if (durationUs > 0)
            this.durationUs = durationUs;
    }

    public void setAlphaEndValue(final float value) {
        _alpha_end = value;
    }

    public void setMoveXEndValue(final float value) {
        _move_x_end = value;
    }

    public void setMoveYEndValue(final float value) {
        _move_y_end = value;
    }

    public void setRotateEndValue(final float value) {
        _rotate_end = value;
    }

    public void setScaleWidthEndValue(final float value) {
        _scale_width_end = value;
    }

    public void setScaleHeightEndValue(final float value) {
        _scale_height_end = value;
    }

    @Override
    public final void setViewport(int x, int y, int width, int height) {
        _containerLeft = x;
        _containerTop = y;
        _containerWidth = width;
        _containerHeight = height;
    }

    public boolean isFinished = false;

    @Override
    public final void stop() {
    }

    @Override
    public int draw(final int texture, final Layer layer, final long presentationTimeUs) {
        //---判断时间戳是否在指定范围内
        if (!isActiveAt(presentationTimeUs)) {
            // Leaving the active range re-arms the start capture, so on re-entry the layer's
            // values at that moment become the new start.
            _firstRender = true;
            return texture;
        }

        if (_firstRender) {
            _startPositionX = layer.getPositionX();
            _startPositionY = layer.getPositionY();
            _startScaleX = layer.getScaleX();
            _startScaleY = layer.getScaleY();
            _startRotation = layer.getRotation();
            _firstRender = false;
        }

        // A seek back before the finish point plays the animation again.
        isFinished = isFinished && presentationTimeUs > (startTimeUs + durationUs - (1 * 40 * 1000));

        float percent = 0.0f;
        if (!isFinished) {
            if (presentationTimeUs <= (startTimeUs + durationUs - (1 * 40 * 1000))) {
                //--随时间的变化的百分比
                percent = (float) (presentationTimeUs - startTimeUs) / (float)durationUs;
                if (percent > 0.99) {
                    percent = 1.0f;
                }
            } else {
                isFinished = true;
                percent = 0.0f;
            }
        } else {
            // Once finished, every later frame past the finish point uses percent 0.
            isFinished = true;
            percent = 0.0f;
        }

        // _startAlpha is fixed at 1, so with the default end of 0 the opacity is 0.5 at the
        // half-way point. An end above 1 would give more than 1, which is capped below.
        final float opacity = 1.0f - (_startAlpha - _alpha_end) * percent;
        // move..
        float translateY;
        // Both branches reduce to start + (end - start) * percent; the same holds for X, the
        // scales and rotation.
        if (_move_y_end > _startPositionY) {
            translateY = _startPositionY + (_move_y_end - _startPositionY) * percent;
        } else {
            translateY = _startPositionY - (_startPositionY - _move_y_end) * percent;
        }

        float translateX;
        if (_move_x_end > _startPositionX) {
            translateX = _startPositionX + (_move_x_end - _startPositionX) * percent;
        } else {
            translateX = _startPositionX - (_startPositionX - _move_x_end) * percent;
        }

        // scale...
        float scaleX;
        if (_scale_width_end > _startScaleX) {
            scaleX = _startScaleX + (_scale_width_end - _startScaleX) * percent;
        } else {
            scaleX = _startScaleX - (_startScaleX - _scale_width_end) * percent;
        }

        float scaleY;
        if (_scale_height_end > _startScaleY) {
            scaleY = _startScaleY + (_scale_height_end - _startScaleY) * percent;
        } else {
            scaleY = _startScaleY - (_startScaleY - _scale_height_end) * percent;
        }

        // ROTATION...
        float rotation;
        if (_rotate_end > _startRotation) {
            rotation = _startRotation + (_rotate_end - _startRotation) * percent;
        } else {
            rotation = _startRotation - (_startRotation - _rotate_end) * percent;
        }

        layer.setPosition(translateX, translateY);
        layer.setScale(scaleX, scaleY);
        layer.setRotate(rotation);

        float blendPercent = opacity > 1 ? 1.0f : opacity;
        // The colour channels get the same percentage as alpha, so 0.5 dims all four together.
        layer.setAlphaPercent(blendPercent);
        layer.setRedPercent(blendPercent);
        layer.setGreenPercent(blendPercent);
        layer.setBluePercent(blendPercent);

        return texture;
    }
}
