/*
 * Looks up the title text view, floating action button and toolbar in the source view and assigns
 * them to ViewManagerActivity's fields. It fails if a view is missing or of another type. unbind
 * nulls the fields, throws if bindings are already cleared, then unbinds the SnackbarActivity
 * part.
 */
package pl.velrolor.seamansbook.activities;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import pl.itcraft.seamansbook.R;

public class ViewManagerActivity_ViewBinding extends SnackbarActivity_ViewBinding {
  private ViewManagerActivity target;

  public ViewManagerActivity_ViewBinding(ViewManagerActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'mTitle'", TextView.class);
    target.mFab = Utils.findRequiredViewAsType(source, R.id.main_fab, "field 'mFab'", FloatingActionButton.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ViewManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mFab = null;
    target.mToolbar = null;

    super.unbind();
  }
}
