/*
 * Fills a CategoryButtonAdapter.ViewHolder from a row view, looking up the categoryText text view
 * and the categoryImage image view by id. unbind nulls both fields and throws
 * IllegalStateException if it runs twice.
 */
package com.obvono.tutoringtools.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.ViewFinder;

public class CategoryButtonAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CategoryButtonAdapter.ViewHolder holder;

  public CategoryButtonAdapter$ViewHolder_ViewBinding(CategoryButtonAdapter.ViewHolder holder,
      View source) {
    this.holder = holder;

    holder.categoryText = ViewFinder.findRequiredViewAsType(source, 2131362101, "field 'categoryText'", TextView.class);
    holder.categoryImage = ViewFinder.findRequiredViewAsType(source, 2131362102, "field 'categoryImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    CategoryButtonAdapter.ViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the holder reference first marks this binding as cleared.
    this.holder = null;

    holder.categoryText = null;
    holder.categoryImage = null;
  }
}
