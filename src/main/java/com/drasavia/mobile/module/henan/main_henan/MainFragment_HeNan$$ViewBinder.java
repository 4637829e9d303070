/*
 * Wires a MainFragment_HeNan to its layout. bind looks up each view by id in source, casts it into
 * the matching target field and, for seven clickable views, installs a debounced listener that
 * forwards to target.onClick. Those seven views are also kept in an InnerUnbinder, which is
 * returned. Its unbind removes those listeners and nulls every bound field, and it can run only
 * once.
 */
package com.drasavia.mobile.module.henan.main_henan;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.drasavia.henan.R;
import com.drasavia.mobile.library.view.CircleImageView;

public class MainFragment_HeNan$$ViewBinder<T extends MainFragment_HeNan> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded in it as soon as
    // it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // This is a required lookup: a missing id makes binding fail, and the quoted text names the
    // field and method in the error.
    view = finder.findRequiredView(source, R.id.login_, "field 'login' and method 'onClick'");
    target.login = finder.castView(view, R.id.login_, "field 'login'");
    // The view is kept here because unbind must detach the listener from it after the target field
    // has been cleared.
    unbinder.loginView = view;
    // The listener is debounced, so a rapid repeat tap is dropped before it reaches onClick; every
    // clickable view forwards to the same target.onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are only assigned to their field and are not recorded in the
    // unbinder.
    view = finder.findRequiredView(source, R.id.rl_header, "field 'rlHeader'");
    target.rlHeader = finder.castView(view, R.id.rl_header, "field 'rlHeader'");
    view = finder.findRequiredView(source, R.id.iv_defaultHeader_, "field 'ivDefaultHeader'");
    target.ivDefaultHeader = finder.castView(view, R.id.iv_defaultHeader_, "field 'ivDefaultHeader'");
    view = finder.findRequiredView(source, R.id.wait_, "field 'wait' and method 'onClick'");
    target.wait = finder.castView(view, R.id.wait_, "field 'wait'");
    unbinder.waitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.history_, "field 'history' and method 'onClick'");
    target.history = finder.castView(view, R.id.history_, "field 'history'");
    unbinder.historyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_, "field 'search' and method 'onClick'");
    target.search = finder.castView(view, R.id.search_, "field 'search'");
    unbinder.searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.info_, "field 'info' and method 'onClick'");
    target.info = finder.castView(view, R.id.info_, "field 'info'");
    unbinder.infoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_, "field 'setting' and method 'onClick'");
    target.setting = finder.castView(view, R.id.setting_, "field 'setting'");
    unbinder.settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.username, "field 'username'");
    target.username = finder.castView(view, R.id.username, "field 'username'");
    view = finder.findRequiredView(source, R.id.account, "field 'account'");
    target.account = finder.castView(view, R.id.account, "field 'account'");
    view = finder.findRequiredView(source, R.id.ll_account, "field 'll_account' and method 'onClick'");
    target.ll_account = finder.castView(view, R.id.ll_account, "field 'll_account'");
    unbinder.llAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_untakeExpressRemind, "field 'tv_untakeExpressRemind'");
    target.tv_untakeExpressRemind = finder.castView(view, R.id.tv_untakeExpressRemind, "field 'tv_untakeExpressRemind'");
    return unbinder;
  }

  /**
   * This factory is protected so a subclass binder can return its own InnerUnbinder subtype.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the seven clickable views, so that unbinding can undo both the field
   * assignments and the listeners.
   */
  protected static class InnerUnbinder<T extends MainFragment_HeNan> implements Unbinder {
    private T target;

    View loginView;

    View waitView;

    View historyView;

    View searchView;

    View infoView;

    View settingView;

    View llAccountView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so a second call fails here instead of
      // touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed through the stored views rather than through the target fields, so
     * their order against the field nulling does not matter.
     */
    protected void unbind(T target) {
      loginView.setOnClickListener(null);
      target.login = null;
      target.rlHeader = null;
      target.ivDefaultHeader = null;
      waitView.setOnClickListener(null);
      target.wait = null;
      historyView.setOnClickListener(null);
      target.history = null;
      searchView.setOnClickListener(null);
      target.search = null;
      infoView.setOnClickListener(null);
      target.info = null;
      settingView.setOnClickListener(null);
      target.setting = null;
      target.username = null;
      target.account = null;
      llAccountView.setOnClickListener(null);
      target.ll_account = null;
      target.tv_untakeExpressRemind = null;
    }
  }
}
