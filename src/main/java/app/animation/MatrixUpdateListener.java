/*
 * Applies one animated float to the owner's view each frame: alpha, X and Y scale, and an image
 * matrix built from a translation value that is also stored on the owner's imageMatrixScale. All
 * start and end values are fixed at construction, so new endpoints need a new listener.
 */
package app.animation;

import android.animation.ValueAnimator;
import android.graphics.Matrix;

import o6.MathUtils;

public final class MatrixUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final float alphaEnd;
    public final float alphaStart;
    /**
     * Shared output matrix: on each frame calculateImageMatrix fills it, and then the same
     * instance is handed to the view.
     */
    public final Matrix matrix;
    public final FabAnimationHost owner;
    public final float scaleXEnd;
    public final float scaleXStart;
    public final float scaleYStart;
    public final float translationEnd;
    public final float translationStart;

    public MatrixUpdateListener(FabAnimationHost fabAnimationHost, float alphaStart, float alphaEnd, float scaleXStart, float scaleXEnd, float scaleYStart, float translationStart, float translationEnd, Matrix matrix) {
        this.owner = fabAnimationHost;
        this.alphaStart = alphaStart;
        this.alphaEnd = alphaEnd;
        this.scaleXStart = scaleXStart;
        this.scaleXEnd = scaleXEnd;
        this.scaleYStart = scaleYStart;
        this.translationStart = translationStart;
        this.translationEnd = translationEnd;
        this.matrix = matrix;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values; anything else fails this cast with a
        // ClassCastException.
        float value = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        FabAnimationHost fabAnimationHost = this.owner;
        // Alpha goes through lerpInRange with the fixed bounds 0 and 0.2, rather than the plain
        // lerp used for scale and translation.
        fabAnimationHost.view.setAlpha(MathUtils.lerpInRange(this.alphaStart, this.alphaEnd, 0.0f, 0.2f, value));
        fabAnimationHost.view.setScaleX(MathUtils.lerp(this.scaleXStart, this.scaleXEnd, value));
        fabAnimationHost.view.setScaleY(MathUtils.lerp(this.scaleYStart, this.scaleXEnd, value));
        float translation = MathUtils.lerp(this.translationStart, this.translationEnd, value);
        fabAnimationHost.imageMatrixScale = translation;
        float matrixTranslation = MathUtils.lerp(this.translationStart, this.translationEnd, value);
        Matrix matrix = this.matrix;
        fabAnimationHost.calculateImageMatrix(matrixTranslation, matrix);
        fabAnimationHost.view.setImageMatrix(matrix);
    }
}
