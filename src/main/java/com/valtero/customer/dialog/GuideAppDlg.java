/*
 * Shows a one-image, full-dialog tutorial for the chosen Page and records that the user has seen
 * it. init picks a Thai or English drawable by the current locale. Tapping the image sets the
 * Page's "shown" flag in AppTutorialPref and closes the dialog. The flag is also set whenever the
 * back-press listener is fetched. setPage must be called before the view is set up, because init
 * reads page.
 */
package com.valtero.customer.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.valtero.customer.R;
import com.valtero.customer.base.BeginDlgFragment;
import com.valtero.customer.services.AppTutorialPref;
import com.valtero.customer.utils.LocaleManager;

import java.util.Objects;

public class GuideAppDlg extends BeginDlgFragment
{
    public enum Page
    {
        HOME,
    }

    /**
     * Defaults to HOME, so a caller that never calls setPage still gets the home guide.
     */
    private Page page = Page.HOME;
    public static GuideAppDlg newInstance()
    {
        return new GuideAppDlg();
    }

    public void setPage(Page page)
    {
        this.page = page;
    }

    @Override
    protected void init(View root)
    {
        ImageView imgGuide = root.findViewById(R.id.iv_guide_app);
        // requireNonNull makes a setPage(null) fail here with a NullPointerException instead of
        // inside the switch.
        switch (Objects.requireNonNull(page))
        {
            case HOME:
                imgGuide.setImageResource(LocaleManager.isThaiLanguage(getContext()) ? R.drawable.img_guide_home_th : R.drawable.img_guide_home_en);
                break;
            default:
                dismiss();
                break;
        }

        // The tap is the only way out besides back, and it records the flag first, so the guide is
        // marked as seen before the dialog goes away.
        imgGuide.setOnClickListener(v->
        {
            setShowedPref();
            dismiss();
        });
    }

    private void setShowedPref()
    {
        switch (page)
        {
            case HOME:
                AppTutorialPref.from(getContext()).setIsShowedDragDropPoint(true);
                break;
            default:
                break;
        }
    }

    @Override
    public OnBackPressListener getOnBackPressListener()
    {
        // The flag is written when this getter runs, not when back is actually pressed, and the
        // base class's listener is then returned unchanged.
        setShowedPref();
        return super.getOnBackPressListener();
    }

    @Override
    protected int getResourceLayoutId()
    {
        return R.layout.dialog_guide_app;
    }

    @Override
    protected void initSaveInstanceState(Bundle savedInstanceState)
    {
    }

    @Override
    protected void initToolbar(View root)
    {
    }
}
