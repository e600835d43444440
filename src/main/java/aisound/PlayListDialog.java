/*
 * Shows an album's sounds in a list inside a dialog, marks the one playing, and cycles a play-mode
 * button through three modes. Callers pass the album, the current item and a mode index to
 * setData, then attach listeners. setData refreshes the title, the mode button and the adapter,
 * and the adapter reads album and current again on each bind. Taps on a row and on the mode button
 * go out through the two listener interfaces, with the dialog passed back so the listener can act
 * on it.
 */
package aisound;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseDialog;

import link.zhidou.appdata.bean.AiSoundBean;
import link.zhidou.free.talk.R;
import link.zhidou.free.talk.databinding.DialogAiSoundAlbumListBinding;
import link.zhidou.free.talk.databinding.DialogAiSoundAlbumListItemBinding;

/**
 * The play list of the album that plays: the current item is marked, tapping an item reports it,
 * and the mode button reports the mode shown, then shows the next one (order, random, single).
 */
public class PlayListDialog extends BaseDialog {

    public interface OnPlayModeListener {
        void onPlayMode(PlayListDialog dialog, int mode);
    }

    public interface OnItemClickListener {
        void onItemClick(PlayListDialog dialog, AiSoundBean album, AiSoundBean.AiSoundItem item);
    }

    /**
     * Both arrays are indexed by the same mode value (0 order, 1 random, 2 single). They must keep
     * the same length and order, because showMode reads both with one index and the click handler
     * wraps with MODE_NAMES.length.
     */
    private static final int[] MODE_NAMES = {R.string.aisound_mode_order, R.string.aisound_mode_random, R.string.aisound_mode_single};
    private static final int[] MODE_ICONS = {R.mipmap.activity_ai_sound_play_mode_order,
            R.mipmap.activity_ai_sound_play_mode_random, R.mipmap.activity_ai_sound_play_mode_single};

    private final DialogAiSoundAlbumListBinding binding;
    private AiSoundBean album;
    private AiSoundBean.AiSoundItem current;
    private int mode;
    private OnPlayModeListener playModeListener;
    private OnItemClickListener itemClickListener;

    public PlayListDialog(Activity activity) {
        super(activity, R.style.zdwidget_dialog);
        binding = DialogAiSoundAlbumListBinding.inflate(LayoutInflater.from(activity));
        setContentView(binding.getRoot());
        binding.rvContent.setLayoutManager(new LinearLayoutManager(activity));
        binding.rvContent.setAdapter(adapter);
        // The listener gets the mode shown before the tap, and only then does the button advance.
        // From mode 2, (2 + 1) % 3 gives 0, which is order again.
        binding.tvMode.setOnClickListener(v -> {
            if (playModeListener != null) playModeListener.onPlayMode(this, mode);
            showMode((mode + 1) % MODE_NAMES.length);
        });
    }

    public PlayListDialog setData(AiSoundBean album, AiSoundBean.AiSoundItem current, int mode) {
        this.album = album;
        this.current = current;
        // A null album gives an empty title, and getItemCount then reports 0, so no row is bound.
        binding.tvTitle.setText(album == null ? "" : album.name);
        showMode(mode);
        adapter.notifyDataSetChanged();
        return this;
    }

    public PlayListDialog setOnPlayModeListener(OnPlayModeListener listener) {
        playModeListener = listener;
        return this;
    }

    public PlayListDialog setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
        return this;
    }

    /**
     * Precondition: mode is an index valid in both arrays, 0 to 2. The field is stored first so
     * the next tap advances from the value shown.
     */
    private void showMode(int mode) {
        this.mode = mode;
        binding.tvMode.setText(MODE_NAMES[mode]);
        binding.tvMode.setIcon(MODE_ICONS[mode]);
    }

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            DialogAiSoundAlbumListItemBinding item = DialogAiSoundAlbumListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new RecyclerView.ViewHolder(item.getRoot()) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The holder keeps no view references, so each bind gets them from the row view again.
            DialogAiSoundAlbumListItemBinding item = DialogAiSoundAlbumListItemBinding.bind(holder.itemView);
            AiSoundBean.AiSoundItem sound = album.aiSoundList.get(position);
            item.tvName.setText(sound.name);
            // Only a row whose item equals current is marked. A null current marks none, since
            // equals(null) is false.
            item.tvName.setSelected(sound.equals(current));
            // The click listener is set again on every bind, so a recycled row reports the sound
            // it shows now rather than an earlier one.
            item.getRoot().setOnClickListener(v -> {
                if (itemClickListener != null) itemClickListener.onItemClick(PlayListDialog.this, album, sound);
            });
        }

        @Override
        public int getItemCount() {
            return album == null || album.aiSoundList == null ? 0 : album.aiSoundList.size();
        }
    };
}
