// Stand-in for com.catalinjurjiu.animcubeandroid.AnimCube (not served by any registry): no 3D renderer; it keeps the
// real cube state (six faces of nine facelets), steps through the layout's move sequence forward and back, resets,
// saves and restores it, reports the model after each change and draws the faces as a flat net.
package com.catalinjurjiu.animcubeandroid;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import java.util.Arrays;

public class AnimCube extends View {

    public interface OnCubeModelUpdatedListener {
        void onCubeModelUpdate(int[][] model);
    }

    public interface OnCubeAnimationFinishedListener {
        void onAnimationFinished();
    }

    /** Face order of the model and of the move letters: U D F B L R (face index = its starting colour index). */
    private static final String FACES = "UDFBLR";
    /** Outward normal of each face; x points right, y up, z to the front. */
    private static final int[][] NORMALS = {{0, 1, 0}, {0, -1, 0}, {0, 0, 1}, {0, 0, -1}, {-1, 0, 0}, {1, 0, 0}};
    /** Colour of each colour index: white, yellow, green, blue, orange, red. */
    private static final int[] COLORS = {0xFFFFFFFF, 0xFFFFD500, 0xFF009B48, 0xFF0046AD, 0xFFFF5800, 0xFFB71234};
    /** Block (column, row) of each face in the unfolded net: U above F, then L F R B, then D. */
    private static final int[][] NET = {{1, 0}, {1, 2}, {1, 1}, {3, 1}, {0, 1}, {2, 1}};
    /** For each face, the clockwise quarter turn as a permutation of the 54 facelets: after[i] = before[turn[i]]. */
    private static final int[][] QUARTER_TURNS = buildQuarterTurns();
    private static final String KEY_FACELETS = "facelets";
    private static final String KEY_MOVE_POSITION = "movePosition";

    private final int[][] model = new int[6][9];
    private int[] moveFaces = new int[0];
    private int[] moveTurns = new int[0];
    private int movePosition = 0;
    private int backFacesDistance = 0;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnCubeModelUpdatedListener onCubeModelUpdatedListener;
    private OnCubeAnimationFinishedListener onCubeAnimationFinishedListener;

    public AnimCube(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
        solve();
        int movesAttr = context.getResources().getIdentifier("moves", "attr", context.getPackageName());
        if (attrs != null && movesAttr != 0) {
            TypedArray array = context.obtainStyledAttributes(attrs, new int[]{movesAttr});
            String moves = array.getString(0);
            array.recycle();
            if (moves != null) {
                parseMoves(moves);
            }
        }
    }

    /** Applies the next move of the sequence, if any. */
    public void animateMove() {
        // Turns at once and fires both listeners before returning, whereas the real view animates
        // the turn over time and reports the finish when the animation ends.
        if (movePosition < moveFaces.length) {
            turn(moveFaces[movePosition], moveTurns[movePosition]);
            movePosition++;
            modelChanged();
        }
    }

    /** Undoes the last applied move of the sequence, if any. */
    public void animateMoveReversed() {
        if (movePosition > 0) {
            movePosition--;
            turn(moveFaces[movePosition], 4 - moveTurns[movePosition]);
            modelChanged();
        }
    }

    public void resetToInitialState() {
        solve();
        movePosition = 0;
        modelChanged();
    }

    /** A distance above 0 also draws the three back faces (D, B, L). */
    public void setBackFacesDistance(int backFacesDistance) {
        this.backFacesDistance = backFacesDistance;
        invalidate();
    }

    public Bundle saveState() {
        Bundle bundle = new Bundle();
        int[] facelets = new int[54];
        for (int face = 0; face < 6; face++) {
            System.arraycopy(model[face], 0, facelets, face * 9, 9);
        }
        bundle.putIntArray(KEY_FACELETS, facelets);
        bundle.putInt(KEY_MOVE_POSITION, movePosition);
        return bundle;
    }

    public void restoreState(Bundle state) {
        if (state == null) {
            return;
        }
        int[] facelets = state.getIntArray(KEY_FACELETS);
        if (facelets != null && facelets.length == 54) {
            for (int face = 0; face < 6; face++) {
                System.arraycopy(facelets, face * 9, model[face], 0, 9);
            }
        }
        movePosition = Math.max(0, Math.min(state.getInt(KEY_MOVE_POSITION, 0), moveFaces.length));
        modelChanged();
    }

    /** Drops the listeners; there is no render thread to stop. */
    public void cleanUpResources() {
        onCubeModelUpdatedListener = null;
        onCubeAnimationFinishedListener = null;
    }

    public void setOnCubeModelUpdatedListener(OnCubeModelUpdatedListener listener) {
        this.onCubeModelUpdatedListener = listener;
    }

    public void setOnAnimationFinishedListener(OnCubeAnimationFinishedListener listener) {
        this.onCubeAnimationFinishedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        boolean back = backFacesDistance > 0;
        // With back faces: the whole 12 x 9 net; without: the 6 x 6 corner holding U, F and R.
        int columns = back ? 12 : 6;
        int rows = back ? 9 : 6;
        int firstColumn = back ? 0 : 3;
        float size = Math.min(getWidth() / (float) columns, getHeight() / (float) rows);
        if (size <= 0) {
            return;
        }
        float left = (getWidth() - columns * size) / 2 - firstColumn * size;
        float top = (getHeight() - rows * size) / 2;
        float gap = size * 0.06f;
        for (int face = 0; face < 6; face++) {
            if (!back && (face == 1 || face == 3 || face == 4)) {
                continue;
            }
            float faceLeft = left + NET[face][0] * 3 * size;
            float faceTop = top + NET[face][1] * 3 * size;
            paint.setColor(0xFF000000);
            canvas.drawRect(faceLeft, faceTop, faceLeft + 3 * size, faceTop + 3 * size, paint);
            for (int i = 0; i < 9; i++) {
                float x = faceLeft + (i % 3) * size;
                float y = faceTop + (i / 3) * size;
                paint.setColor(COLORS[model[face][i]]);
                canvas.drawRect(x + gap, y + gap, x + size - gap, y + size - gap, paint);
            }
        }
    }

    private void solve() {
        for (int face = 0; face < 6; face++) {
            for (int i = 0; i < 9; i++) {
                model[face][i] = face;
            }
        }
    }

    /** Reads face turns such as "R U R' U' F2 D'": a face letter, then ' (counter-clockwise) or 2 (half turn). */
    private void parseMoves(String moves) {
        int[] faces = new int[moves.length()];
        int[] turns = new int[moves.length()];
        int count = 0;
        for (int i = 0; i < moves.length(); i++) {
            char c = moves.charAt(i);
            if (Character.isWhitespace(c)) {
                continue;
            }
            int face = FACES.indexOf(c);
            if (face < 0) {
                throw new IllegalArgumentException("Unknown move \"" + c + "\" in \"" + moves + "\"");
            }
            int quarterTurns = 1;
            if (i + 1 < moves.length() && moves.charAt(i + 1) == '2') {
                quarterTurns = 2;
                i++;
            } else if (i + 1 < moves.length() && moves.charAt(i + 1) == '\'') {
                quarterTurns = 3;
                i++;
            }
            faces[count] = face;
            turns[count] = quarterTurns;
            count++;
        }
        moveFaces = new int[count];
        moveTurns = new int[count];
        System.arraycopy(faces, 0, moveFaces, 0, count);
        System.arraycopy(turns, 0, moveTurns, 0, count);
    }

    /** Turns a face clockwise (seen from outside) the given number of quarter turns. */
    private void turn(int face, int quarterTurns) {
        int[] permutation = QUARTER_TURNS[face];
        int[] before = new int[54];
        for (int t = 0; t < quarterTurns; t++) {
            for (int f = 0; f < 6; f++) {
                System.arraycopy(model[f], 0, before, f * 9, 9);
            }
            for (int i = 0; i < 54; i++) {
                model[i / 9][i % 9] = before[permutation[i]];
            }
        }
    }

    private void modelChanged() {
        invalidate();
        if (onCubeModelUpdatedListener != null) {
            int[][] copy = new int[6][];
            for (int face = 0; face < 6; face++) {
                copy[face] = model[face].clone();
            }
            onCubeModelUpdatedListener.onCubeModelUpdate(copy);
        }
        if (onCubeAnimationFinishedListener != null) {
            onCubeAnimationFinishedListener.onAnimationFinished();
        }
    }

    /**
     * Facelet i of a face is row i / 3, column i % 3 as seen from outside that face, with U seen with B at the top,
     * D with F at the top and the four side faces with U at the top. A quarter turn rotates the position and
     * normal of every facelet in the face's layer by -90 degrees about the face normal.
     */
    private static int[][] buildQuarterTurns() {
        int[][] positions = new int[54][];
        for (int face = 0; face < 6; face++) {
            for (int i = 0; i < 9; i++) {
                positions[face * 9 + i] = position(face, i / 3, i % 3);
            }
        }
        int[][] quarterTurns = new int[6][54];
        for (int face = 0; face < 6; face++) {
            int[] axis = NORMALS[face];
            for (int i = 0; i < 54; i++) {
                quarterTurns[face][i] = i;
            }
            for (int i = 0; i < 54; i++) {
                if (dot(positions[i], axis) != 1) {
                    continue;
                }
                int[] position = rotate(positions[i], axis);
                int[] normal = rotate(NORMALS[i / 9], axis);
                for (int target = 0; target < 54; target++) {
                    if (Arrays.equals(positions[target], position)
                            && Arrays.equals(NORMALS[target / 9], normal)) {
                        quarterTurns[face][target] = i;
                    }
                }
            }
        }
        return quarterTurns;
    }

    private static int[] position(int face, int row, int column) {
        switch (face) {
            case 0:
                return new int[]{column - 1, 1, row - 1};
            case 1:
                return new int[]{column - 1, -1, 1 - row};
            case 2:
                return new int[]{column - 1, 1 - row, 1};
            case 3:
                return new int[]{1 - column, 1 - row, -1};
            case 4:
                return new int[]{-1, 1 - row, column - 1};
            default:
                return new int[]{1, 1 - row, 1 - column};
        }
    }

    private static int dot(int[] a, int[] b) {
        return a[0] * b[0] + a[1] * b[1] + a[2] * b[2];
    }

    /** Rotation by -90 degrees (clockwise seen from the tip of the unit axis): v' = a (a . v) - a x v. */
    private static int[] rotate(int[] v, int[] a) {
        int d = dot(a, v);
        return new int[]{
                a[0] * d - (a[1] * v[2] - a[2] * v[1]),
                a[1] * d - (a[2] * v[0] - a[0] * v[2]),
                a[2] * d - (a[0] * v[1] - a[1] * v[0])};
    }
}
