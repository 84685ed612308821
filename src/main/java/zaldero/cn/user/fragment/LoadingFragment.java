/*
 * Base fragment for screens that show a modal loading dialog and message dialogs, and that report
 * page pause and resume to Umeng analytics. showLoading and dismissLoading manage a single
 * LoadingDialog reference, and subclasses call them around background work. onCreate captures the
 * host activity, which onPause and onResume then pass to the analytics agent.
 */
package zaldero.cn.user.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.umeng.analytics.MobclickAgent;

import zaldero.cn.ui.dialog.MessageDialog;
import zaldero.cn.widget.LoadingDialog;

public class LoadingFragment extends Fragment
{
  Context activity;
  private LoadingDialog loadingDialog;

  public void dismissLoading()
  {
    // Does nothing when no dialog is showing, so repeated calls, such as the one from onDestroy,
    // have no effect.
    if ((this.loadingDialog != null) && (this.loadingDialog.isShowing()))
    {
      try
      {
        this.loadingDialog.dismiss();
        // Cleared only after dismiss succeeds; if dismiss throws, the reference stays.
        this.loadingDialog = null;
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.activity = getActivity();
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    dismissLoading();
  }

  @Override
  public void onPause()
  {
    super.onPause();
    MobclickAgent.onPause(this.activity);
  }

  @Override
  public void onResume()
  {
    super.onResume();
    MobclickAgent.onResume(this.activity);
  }

  public void showLoading(String message)
  {
    // Each call replaces the stored reference with a new dialog, so each showLoading should be
    // matched by one dismissLoading.
    this.loadingDialog = new LoadingDialog(getActivity(), 2131492878, message);
    if ((this.loadingDialog != null) && (!this.loadingDialog.isShowing()))
    {
      try
      {
        this.loadingDialog.show();
      }
      catch (Exception e)
      {
        // A failure to show is printed and otherwise ignored.
        e.printStackTrace();
      }
    }
  }

  public void showToast(String message)
  {
    // Despite the name, this shows a MessageDialog, not an Android Toast.
    new MessageDialog(getActivity()).show(message);
  }
}
