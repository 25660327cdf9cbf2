/*
 * Interpolates two 3x3 matrices element by element for a matrix-typed animator, and also stores
 * the raw fraction on the owner's imageMatrixScale.
 */
package app.animation;

import android.animation.TypeEvaluator;
import android.graphics.Matrix;

public final class MatrixEvaluator implements TypeEvaluator {
    public final float[] endValues;
    public final FabAnimationHost owner;
    public final float[] startValues;
    /**
     * One Matrix is reused as every evaluate result, so a caller must apply it before the next
     * frame overwrites it.
     */
    public final Matrix tempMatrix;

    public MatrixEvaluator(FabAnimationHost fabAnimationHost) {
        this.owner = fabAnimationHost;
        this.startValues = new float[9];
        this.endValues = new float[9];
        this.tempMatrix = new Matrix();
    }

    @Override
    public final Object evaluate(float fraction, Object startObject, Object endObject) {
        Matrix startMatrix = (Matrix) startObject;
        Matrix endMatrix = (Matrix) endObject;
        this.owner.imageMatrixScale = fraction;
        float[] start = this.startValues;
        startMatrix.getValues(start);
        float[] end = this.endValues;
        endMatrix.getValues(end);
        for (int i = 0; i < 9; i++) {
            // The end buffer is overwritten in place; an element going from 1 to 3 at fraction 0.5
            // becomes 2.
            end[i] = ((end[i] - start[i]) * fraction) + start[i];
        }
        Matrix result = this.tempMatrix;
        result.setValues(end);
        return result;
    }
}
