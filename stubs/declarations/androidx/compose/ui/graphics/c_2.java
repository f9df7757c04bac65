// Compile-time declaration of androidx.compose.ui.graphics.GraphicsLayerModifierKt (see stubs/mapping.txt).
package androidx.compose.ui.graphics;

import androidx.compose.ui.Modifier;

/**
 * Throws instead of returning a graphicsLayer Modifier, as GraphicsLayerModifierKt does.
 */
public final class c_2 {
    public static androidx.compose.ui.e_2 c(Modifier modifier, float scaleX, float scaleY, float alpha, float translationX, float translationY, float shadowElevation, float rotationX, float rotationY, float rotationZ, float cameraDistance, long transformOrigin, Shape shape, boolean clip, RenderEffect renderEffect, long ambientShadowColor, long spotShadowColor, int compositingStrategy, int mask, Object marker) { throw null; }
}
