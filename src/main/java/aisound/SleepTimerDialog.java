/*
 * Lets the user pick a sleep-timer length from a fixed list or switch a running timer off, acting
 * directly on the shared SleepTimer instance. The switch state is taken from the timer once, when
 * the dialog is built, and each row starts the timer and closes the dialog.
 */
package aisound;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseDialog;

import link.zhidou.free.talk.R;
import link.zhidou.free.talk.databinding.DialogAiSoundTimerBinding;
import link.zhidou.free.talk.databinding.DialogAiSoundTimerItemBinding;

import timer.SleepTimer;

/**
 * Sets the AI sound sleep timer: tapping a duration starts it, the switch shows whether it runs and
 * turning it off clears it.
 */
public class SleepTimerDialog extends BaseDialog {
    /**
     * One list row per entry, and the row position picks the entry; values are in minutes.
     */
    public static final int[] MINUTES = {15, 30, 60, 90};

    private final DialogAiSoundTimerBinding binding;

    public SleepTimerDialog(Activity activity) {
        super(activity, R.style.zdwidget_dialog);
        binding = DialogAiSoundTimerBinding.inflate(LayoutInflater.from(activity));
        setContentView(binding.getRoot());
        binding.tvTitle.setText(R.string.aisound_sleep_timer);
        // This is read only here, so the switch does not follow changes to the timer made while
        // the dialog is open.
        binding.tvTimerSwitch.setChecked(SleepTimer.getInstance().isRunning());
        binding.tvTimerSwitch.setOnCheckedChangeListener((view, checked) -> {
            // Switching on does nothing by itself, because only a row tap starts the timer.
            // Switching off clears the timer only if it is running.
            if (!checked && SleepTimer.getInstance().isRunning()) SleepTimer.getInstance().clear();
        });
        binding.rvContent.setLayoutManager(new LinearLayoutManager(activity));
        binding.rvContent.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                DialogAiSoundTimerItemBinding item = DialogAiSoundTimerItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                return new RecyclerView.ViewHolder(item.getRoot()) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                DialogAiSoundTimerItemBinding item = DialogAiSoundTimerItemBinding.bind(holder.itemView);
                item.tvTitle.setText(getContext().getString(R.string.aisound_timer_minutes, MINUTES[position]));
                item.getRoot().setOnClickListener(v -> {
                    // The minutes are multiplied by 60 in long arithmetic, so the 30 row passes
                    // 1800 to start.
                    SleepTimer.getInstance().start(MINUTES[position] * 60L);
                    dismiss();
                });
            }

            @Override
            public int getItemCount() {
                return MINUTES.length;
            }
        });
    }
}
