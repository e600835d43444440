/*
 * Lists every SysLocale value and lets the user pick one as the app's display language. setupViews
 * records the current resource locale as both the original and the selected entry, and the adapter
 * marks the selected row as activated. A row click moves the selection by refreshing the old row
 * and the new row. The confirm button saves a changed choice through Prefs and restarts from
 * HomeActivity; with no change it just goes back.
 */
package link.zhidou.free.talk.ui.activity.common;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import link.zhidou.free.talk.R;
import link.zhidou.free.talk.base.BaseActivity;
import link.zhidou.free.talk.base.MApp;
import link.zhidou.free.talk.ble.BltSettings.Prefs;
import link.zhidou.free.talk.databinding.ActivityLanguageSettingsBinding;
import link.zhidou.free.talk.databinding.ItemSystemLanguageBinding;
import link.zhidou.free.talk.ui.activity.HomeActivity;
import link.zhidou.translate.engine.TranslateLanguage2;
import link.zhidou.zdlibrary.locale.SysLocale;

/**
 * 系统语言切换Activity
 */

public class SystemLanguageSettingsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Row label pattern: the display name followed by the language description in parentheses, for
     * example A(B).
     */
    public static final String LANGUAGE_FORMAT = "%s(%s)";

    public static void start(Context context) {
        Intent intent = new Intent(context, SystemLanguageSettingsActivity.class);
        context.startActivity(intent);
    }

    /**
     * Fixes the row order for the adapter; row positions and selectedIndex both index into this
     * array.
     */
    private SysLocale[] locales = SysLocale.values();
    private ActivityLanguageSettingsBinding binding;
    private SysLocale originalLocale = null;
    private SysLocale selectedLocale = null;
    /**
     * Position of selectedLocale in locales, or -1 when the current locale is not in the list. In
     * that case no row starts activated.
     */
    private int selectedIndex = -1;
    private LanguageAdapter adapter;

    @Override
    public View createContentView() {
        binding = ActivityLanguageSettingsBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void setupViews() {
        // Both fields start equal, so tapping confirm without picking a row compares equal and
        // only goes back.
        selectedLocale = originalLocale = SysLocale.getResourceLocale(this);
        for (int i = 0; i < locales.length; ++i) {
            if (selectedLocale == locales[i]) {
                selectedIndex = i;
                break;
            }
        }
    }

    @Override
    public void setupData() {
        binding.tvConfirm.setOnClickListener(this);
    }

    @Override
    public void bindViews() {
        adapter = new LanguageAdapter();
        binding.rvLanguage.setAdapter(adapter);
        binding.rvLanguage.setLayoutManager(new LinearLayoutManager(this));
        binding.vActionBar.setTitleRes(R.string.setting_sys_language);
    }

    @Override
    public void onClick(View view) {
        if (binding.tvConfirm == view) {
            if (selectedLocale != originalLocale) {
                Prefs.setDisplayLocale(this, selectedLocale);

                // Other activities are finished through the app object, then this one finishes and
                // HomeActivity is started, so the UI is rebuilt from the home screen after the new
                // locale is saved.
                MApp.getInstance2().finishActivitiesExcept(SystemLanguageSettingsActivity.class);

                finish();
                startActivity(new Intent(this, HomeActivity.class));
            } else {
                onBackPressed();
            }
        }
    }

    class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder> {

        @NonNull
        @Override
        public LanguageAdapter.LanguageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_system_language, parent, false);
            return new LanguageViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull LanguageAdapter.LanguageViewHolder holder, int position) {
            holder.bind(position);
        }

        @Override
        public int getItemCount() {
            return locales.length;
        }

        protected class LanguageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            ItemSystemLanguageBinding binding;

            public LanguageViewHolder(@NonNull View itemView) {
                super(itemView);
                binding = ItemSystemLanguageBinding.bind(itemView);
                itemView.setOnClickListener(this);
            }

            public void bind(int position) {
                final SysLocale locale = locales[position];
                binding.tvLanguage.setText(String.format(LANGUAGE_FORMAT,
                        locale.displayName, getString(TranslateLanguage2.from(locale.languageName).resIdDesc)));
                // Activation is set in both branches because recycled rows keep their previous
                // state.
                if (selectedLocale == locale) {
                    binding.getRoot().setActivated(true);
                } else {
                    binding.getRoot().setActivated(false);
                }
            }

            @Override
            public void onClick(View view) {
                int position = getAdapterPosition();
                // -1 is RecyclerView.NO_POSITION, returned while the row is being removed or is
                // not yet laid out; the click is ignored then.
                if (-1 == position) {
                    return;
                }
                selectedLocale = locales[position];
                // Both the old and the new row are refreshed. For example, moving from row 2 to
                // row 5 rebinds row 2 as inactive and row 5 as active. With no previous index only
                // the new row is refreshed. The choice only takes effect when confirm is tapped.
                if (selectedIndex != -1) {
                    adapter.notifyItemChanged(selectedIndex);
                }
                selectedIndex = position;
                adapter.notifyItemChanged(position);
            }
        }
    }
}
