/*
 * Clips the card's own drawing to the outline from its shape appearance model. Size changes and
 * shape model changes set a dirty flag, and onDraw computes the clip path from the model and
 * current bounds while that flag is set. The path is then applied before the card draws.
 */
package com.fenvaza.mallcomm.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.ShapeAppearancePathProvider;

/**
 * MaskedMaterialCardView overrides MaterialCardView to clip its content to the card's shape.
 */
public class MaskedMaterialCardView extends MaterialCardView {

  private final ShapeAppearancePathProvider pathProvider = new ShapeAppearancePathProvider();
  private final Path clipPath = new Path();
  /**
   * Left and top stay at 0 and only right and bottom follow the size, so the path covers the view
   * in its own coordinates.
   */
  private final RectF bounds = new RectF(0, 0, 0, 0);
  private boolean dirty = true;

  public MaskedMaterialCardView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // An interpolation of 1f applies the shape's corner sizes in full.
    if (dirty) pathProvider.calculatePath(getShapeAppearanceModel(), 1f, bounds, clipPath);
    // The clip comes before super.onDraw so that everything the card draws is cut to the shape.
    canvas.clipPath(clipPath);
    super.onDraw(canvas);
  }

  @Override
  protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
    bounds.right = width;
    bounds.bottom = height;
    dirty = true;
    super.onSizeChanged(width, height, oldWidth, oldHeight);
  }

  @Override
  public void setShapeAppearanceModel(ShapeAppearanceModel shapeAppearanceModel) {
    super.setShapeAppearanceModel(shapeAppearanceModel);
    dirty = true;
  }
}
