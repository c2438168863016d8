/*
 * Lets the user pick a backing track from three tabs (server-listed tracks, device audio from
 * MediaStore and a browsable storage tree), preview it on a looping MediaPlayer, choose a span
 * with a range seekbar, and cut that span to FileUtils.videoMusicFile before finishing. The three
 * RecyclerView adapters share static selection indices, the static player and currentPath. A row
 * click sets its own tab's index, clears the other two, rebinds every list through refreshAdapters
 * and then calls playSelected. A server track can be played only once its file_name plus ".mp3"
 * exists in the download folder; otherwise a premium dialog leads to a rewarded ad whose reward
 * starts DownloadAudioTask, which then selects and plays the file. A use button releases the
 * player and hands currentPath to trimAudio along with the handle positions kept in trimStartMs
 * and trimEndMs.
 */
package com.quamelia.mvmakerphotovideomakerwithmusic.Activity;

import android.app.Dialog;
import android.app.LoaderManager;
import android.app.ProgressDialog;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.quamelia.mvmakerphotovideomakerwithmusic.R;
import com.quamelia.mvmakerphotovideomakerwithmusic.Util.Application;

import app.media.util.AdHelper;
import app.media.util.BitmapUtils;
import app.media.util.FileUtils;

import app.media.model.EditParams;
import app.media.maker.model.FolderEntry;
import app.media.maker.model.LocalAudio;
import app.media.maker.model.OnlineAudio;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements LoaderCallbacks so that the MediaStore query started in onCreate hands its cursor to
 * onLoadFinished, which fills the device-audio tab.
 */
public class ActOnlineMusic extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    // <editor-fold defaultstate="collapsed" desc="Widget">
    @BindView(R.id.Btn_MusicOnline)
    AppCompatButton Btn_MusicOnline;
    @BindView(R.id.Btn_MusicList)
    AppCompatButton Btn_MusicList;
    @BindView(R.id.Btn_FolderList)
    AppCompatButton Btn_FolderList;
    @BindView(R.id.RLM_OnlineItem)
    RelativeLayout RLM_OnlineItem;

    @BindView(R.id.RLM_ListItem)
    RelativeLayout RLM_ListItem;
    @BindView(R.id.RLM_FileMang)
    RelativeLayout RLM_FileMang;
    @BindView(R.id.RVM_Onlie)
    RecyclerView RVM_Onlie;

    @BindView(R.id.RVM_List)
    RecyclerView RVM_List;

    @BindView(R.id.RVM_FileMang)
    RecyclerView RVM_FileMang;

    @BindView(R.id.TVM_Online)
    AppCompatTextView TVM_Online;

    @BindView(R.id.TVM_List)
    AppCompatTextView TVM_List;

    @BindView(R.id.TVM_FileMang)
    AppCompatTextView TVM_FileMang;

    /**
     * Range seekbar whose values are whole seconds of the track being previewed; moving its
     * handles sets trimStartMs and trimEndMs once the player has been prepared.
     */
    @BindView(R.id.SBM_songCut)
    CrystalRangeSeekbar SBM_songCut;

    @BindView(R.id.TVM_lftTime)
    AppCompatTextView TVM_lftTime;

    @BindView(R.id.TVM_RigtTime)
    AppCompatTextView TVM_RigtTime;

    /**
     * Spinner for the server list; fetchOnlineSounds hides it on success, on an empty or failed
     * reply and on a parse error.
     */
    @BindView(R.id.PROM_Online)
    ProgressBar PROM_Online;
    /**
     * Obtained once in initRewardAd and reloaded after every close, so a later premium track can
     * show a fresh ad.
     */
    private RewardedVideoAd rewardedAd;

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="Variable">
    LocalMusicAdapter localMusicAdapter;
    OnlineMusicAdapter onlineMusicAdapter;
    FolderAdapter folderAdapter;
    /**
     * Selected row of each tab, with -1 meaning no row there is selected. Each click handler sets
     * one and resets the other two, so at most one tab shows a selected row. These are static, so
     * a new instance of this activity starts with whatever values the previous one left.
     */
    private static int selectedOnlinePosition = -1;
    private static int selectedLocalPosition = -1;
    private static int selectedFolderPosition = -1;
    /**
     * Path last passed to playSelected; the use buttons trim whatever this holds.
     */
    String currentPath = null;
    /**
     * Static, so it outlives the activity object unless releasePlayer, onBackPressed or onDestroy
     * releases it and sets it to null.
     */
    static MediaPlayer player = null;
    /**
     * Trim bounds in milliseconds, always the seekbar's whole-second handles times 1000; a
     * trimEndMs of 0 means no end has been set yet.
     */
    private static int trimStartMs, trimEndMs;
    File selectedFile;
    /**
     * Set by every online-row click before anything else, then read later by DownloadAudioTask and
     * the reward callbacks, so a download always targets the last clicked row.
     */
    static String selectedUrl;
    static String selectedFileName;
    /**
     * Both come from the EditParams extra; cutLimit is only read when a limit applies, and
     * playAudio uses it as the seekbar's fixed gap in the same seconds units.
     */
    private boolean noCutLimit;
    private int cutLimit;
    Dialog downloadDialog, premiumDialog;
    /**
     * Set to 1 after a successful playAudio or in onCreate, and to 0 when playAudio fails; the use
     * buttons refuse to trim while it is 0.
     */
    int audioReady = 0;
    /**
     * Online row that was clicked while its file was missing; DownloadAudioTask.onPostExecute
     * makes it the selected row once the file arrives.
     */
    static int selectedPosition;
    ArrayList<LocalAudio> localMusicList = new ArrayList<>();
    /**
     * Passed by reference into FolderAdapter, so browsing a subfolder inside the adapter clears
     * and refills this same list.
     */
    ArrayList<FolderEntry> folderFileList = new ArrayList<>();
    ArrayList<OnlineAudio> onlineMusicList = new ArrayList<>();

    /**
     * Timing for waiting on a rewarded ad that has not loaded: check every 500 ms and give up
     * after 4000 ms in total. adWaitRemaining counts down and is set back to the total whenever a
     * wait ends.
     */
    long adWaitTotal = 4000;
    long adPollInterval = 500;
    long adWaitRemaining = adWaitTotal;
    Handler handler = new Handler();
    Runnable adWaitRunnable;
    /**
     * Set in onRewarded and consumed in onRewardedVideoAdClosed, so a download starts only when
     * the ad that just closed actually granted its reward.
     */
    private boolean rewardGranted = false;
    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="onCreate">
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_online_music);
        ButterKnife.bind(this);
        AdHelper.loadBannerAd(this, (RelativeLayout) findViewById(R.id.bannerAds));
        // The launching intent must carry an EditParams under mIntentData; if it is absent the
        // cast yields null and the call throws, so the activity cannot start.
        noCutLimit = ((EditParams)getIntent().getSerializableExtra("mIntentData")).isNoCutLimit();
        if (!noCutLimit) {
            cutLimit = ((EditParams)getIntent().getSerializableExtra("mIntentData")).getCutLimit();
        }
        // The server tab is shown first; the other two panels stay hidden until their buttons are
        // tapped.
        selectTab(Btn_MusicOnline, RLM_OnlineItem);
        // Lets the use buttons work until a later playback attempt fails and sets this back to 0.
        audioReady = 1;
        // Loader id 15 starts the MediaStore audio query; onCreateLoader builds it and
        // onLoadFinished receives the rows.
        getLoaderManager().initLoader(15, null, this);
        // The folder tab starts at the root of external storage, the same place the root button
        // returns to.
        loadFolder(Environment.getExternalStorageDirectory().getAbsolutePath());
        fetchOnlineSounds();
        // The rewarded ad is set up here, before the user can reach the premium dialog that shows
        // it.
        initRewardAd();
    }
    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="load data fetch history">

    private void fetchOnlineSounds() {
        // POSTs to sound.php under Application.serverUrl. Volley delivers both listeners on the
        // main thread, so they can touch the views directly.
        StringRequest str_request = new StringRequest(Request.Method.POST,
                Application.serverUrl + "sound.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The raw body is passed through BitmapUtils.decodeResponse before
                            // parsing. The parsed JSON must hold a success boolean and a sound
                            // array whose objects carry id, audio_name, file_name, audio_url and
                            // audio_duration.
                            String decodedResponse = BitmapUtils.decodeResponse(response);
                            JSONObject jsonObject = new JSONObject(decodedResponse);
                            boolean status = jsonObject.getBoolean("success");
                            if (status) {
                                JSONArray mainJsonArray = jsonObject.getJSONArray("sound");
                                // An empty array counts as no tracks: the empty-state text is
                                // shown and no adapter is created.
                                if (mainJsonArray.length() > 0) {
                                    RVM_Onlie.setVisibility(View.VISIBLE);
                                    TVM_Online.setVisibility(View.GONE);
                                    for (int i = 0; i < mainJsonArray.length(); i++) {
                                        JSONObject subJsonObject = mainJsonArray.getJSONObject(i);
                                        OnlineAudio online = new OnlineAudio();
                                        online.setId(subJsonObject.getString("id"));
                                        online.setAudioName(subJsonObject.getString("audio_name"));
                                        online.setFileName(subJsonObject.getString("file_name"));
                                        online.setAudioUrl(subJsonObject.getString("audio_url"));
                                        online.setAudioDuration(subJsonObject.getString("audio_duration"));
                                        // Entries are appended without clearing first;
                                        // fetchOnlineSounds is only called once, from onCreate.
                                        onlineMusicList.add(online);
                                    }
                                    // The adapter is created only after the list is filled, which
                                    // refreshAdapters depends on when it checks the list size.
                                    RVM_Onlie.setLayoutManager(new LinearLayoutManager(ActOnlineMusic.this));
                                    onlineMusicAdapter = new OnlineMusicAdapter(onlineMusicList);
                                    RVM_Onlie.setAdapter(onlineMusicAdapter);
                                } else {
                                    RVM_Onlie.setVisibility(View.GONE);
                                    TVM_Online.setVisibility(View.VISIBLE);
                                }
                                PROM_Online.setVisibility(View.GONE);
                            } else {
                                RVM_Onlie.setVisibility(View.GONE);
                                TVM_Online.setVisibility(View.VISIBLE);
                                PROM_Online.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            RVM_Onlie.setVisibility(View.GONE);
                            TVM_Online.setVisibility(View.VISIBLE);
                            PROM_Online.setVisibility(View.GONE);
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error: ", "Error: " + error.getMessage());
                PROM_Online.setVisibility(View.GONE);
                RVM_Onlie.setVisibility(View.GONE);
                TVM_Online.setVisibility(View.VISIBLE);
                // Only timeouts and missing connections raise a toast; any other error just shows
                // the empty text.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(ActOnlineMusic.this, "Time Out", Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The only parameter is uni_id, which is ActSplash.uniqueId passed through
                // BitmapUtils.encodeParam.
                params.put("uni_id", BitmapUtils.encodeParam(ActSplash.uniqueId));
                return params;
            }
        };
        // A 20 s timeout with one retry and a backoff multiplier of 1.0. Volley grows the timeout
        // by timeout times multiplier, so the retry waits 40 s and the worst case is about a
        // minute.
        int socketTimeout = 20000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        str_request.setRetryPolicy(policy);
        // Queued on the app-wide request queue under the tag string_req.
        Application.getInstance().addToRequestQueue(str_request, "string_req");
    }

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="Adapter Local Music">
    public class LocalMusicAdapter extends RecyclerView.Adapter<LocalMusicAdapter.LocalMusicViewHolder> {

        /**
         * This is the same list object as localMusicList, rebuilt whenever onLoadFinished runs.
         */
        private ArrayList<LocalAudio> items;

        LocalMusicAdapter(ArrayList<LocalAudio> list) {
            this.items = list;
        }

        @Override
        public LocalMusicViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cust_music_audio, parent, false);
            return new LocalMusicViewHolder(view);
        }

        @Override
        public void onBindViewHolder(LocalMusicViewHolder holder, final int position) {
            // The title is the bare file name taken from the stored path, not a MediaStore title.
            holder.titleText.setText(new File(items.get(position).getPath()).getName());
            try {
                // Duration is read from the file's metadata on every bind, not from the stored
                // MediaStore value. Size is bytes / 1024 / 1024 with two decimals, so 5,242,880
                // bytes shows as "5.00 MB". If reading the metadata throws, the duration line is
                // left as it was.
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                mmr.setDataSource(items.get(position).getPath());
                String duration1 = formatDuration(Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
                mmr.release();
                long length = new File(items.get(position).getPath()).length();

                double length1 = length / (double) 1024 / (double) 1024;

                try {
                    holder.durationText.setText(duration1 + " | " + String.format("%.2f", (length1)) + " MB");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Visibility encodes row state. pauseIcon alone means the row is not selected, and it
            // then acts as the start button. playIcon plus useCard means this is the selected row
            // and a player exists. After releasePlayer sets player to null, even the selected row
            // falls back to the unselected look.
            try {
                if (selectedLocalPosition != position) {
                    holder.playIcon.setVisibility(View.GONE);
                    holder.useCard.setVisibility(View.GONE);
                    holder.pauseIcon.setVisibility(View.VISIBLE);
                } else {
                    if (player != null) {
                        holder.playIcon.setVisibility(View.VISIBLE);
                        holder.useCard.setVisibility(View.VISIBLE);
                        holder.pauseIcon.setVisibility(View.GONE);

                    } else {
                        holder.pauseIcon.setVisibility(View.VISIBLE);
                        holder.playIcon.setVisibility(View.GONE);
                        holder.useCard.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Acts only on the selected row. The icons are chosen from the player state before the
            // toggle, so a paused player shows the play and use controls as it starts again.
            holder.playIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectedLocalPosition == position) {
                        if (player != null) {
                            if (!player.isPlaying()) {
                                holder.pauseIcon.setVisibility(View.GONE);
                                holder.playIcon.setVisibility(View.VISIBLE);
                                holder.useCard.setVisibility(View.VISIBLE);
                            } else {
                                holder.pauseIcon.setVisibility(View.VISIBLE);
                                holder.playIcon.setVisibility(View.GONE);
                                holder.useCard.setVisibility(View.GONE);
                            }
                        }
                        // Value 1 toggles the current player without reloading the file.
                        playSelected(new File(items.get(position).getPath()).getAbsolutePath(), position, 1);

                    }
                }
            });

            // Starting a row: the indices change and refreshAdapters runs first, so every other
            // row rebinds to its unselected look before this row's icons and playback are set.
            holder.pauseIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedLocalPosition = position;
                    selectedOnlinePosition = -1;
                    selectedFolderPosition = -1;
                    refreshAdapters();
                    holder.pauseIcon.setVisibility(View.GONE);
                    holder.playIcon.setVisibility(View.VISIBLE);
                    holder.useCard.setVisibility(View.VISIBLE);
                    playSelected(new File(items.get(position).getPath()).getAbsolutePath(), position, 0);
                }
            });

            // A tap anywhere on the row does the same as the pause icon: select it and play from
            // the start.
            holder.rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedLocalPosition = position;
                    selectedOnlinePosition = -1;
                    selectedFolderPosition = -1;
                    refreshAdapters();
                    holder.pauseIcon.setVisibility(View.GONE);
                    holder.playIcon.setVisibility(View.VISIBLE);
                    holder.useCard.setVisibility(View.VISIBLE);
                    playSelected(new File(items.get(position).getPath()).getAbsolutePath(), position, 0);
                }
            });

            // Runs only while playIcon is visible, which the bind logic allows only on the
            // selected row with a live player. The player is released before trimming so the
            // preview stops. Trimming also needs a recorded path, a last playback that succeeded,
            // and a path ending in ".mp3".
            holder.useCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.playIcon.getVisibility() == View.VISIBLE) {
                        releasePlayer();

                        if (currentPath != null) {
                            if (audioReady == 0) {
                                Toast.makeText(ActOnlineMusic.this, "Please Select Correct Audio File", Toast.LENGTH_SHORT).show();
                            } else {
                                if (currentPath.endsWith(".mp3")) {
                                    trimAudio(currentPath);
                                } else {
                                    Toast.makeText(ActOnlineMusic.this, "Please Select only mp3 Audio file", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            Toast.makeText(ActOnlineMusic.this, "Please Select Audio File", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Looks up the views of cust_music_audio, the row layout that OnlineMusicAdapter also
         * uses.
         */
        class LocalMusicViewHolder extends RecyclerView.ViewHolder {
            LinearLayout rowLayout;
            AppCompatTextView titleText, durationText;
            AppCompatImageView playIcon, pauseIcon;
            CardView useCard;

            LocalMusicViewHolder(View itemView) {
                super(itemView);
                rowLayout = itemView.findViewById(R.id.LLML_Name);
                playIcon = itemView.findViewById(R.id.Img_ML_Play);
                pauseIcon = itemView.findViewById(R.id.Img_ML_Pause);
                titleText = itemView.findViewById(R.id.TVML_MusicName);
                durationText = itemView.findViewById(R.id.TVML_MusicTime);
                useCard = itemView.findViewById(R.id.CrdML_Use);
            }
        }
    }

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="Adapter Online Music">
    public class OnlineMusicAdapter extends RecyclerView.Adapter<OnlineMusicAdapter.OnlineMusicViewHolder> {

        /**
         * This is the same list object as onlineMusicList, filled once by fetchOnlineSounds.
         */
        private ArrayList<OnlineAudio> items;

        OnlineMusicAdapter(ArrayList<OnlineAudio> list) {
            this.items = list;
        }

        @Override
        public OnlineMusicViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cust_music_audio, parent, false);
            return new OnlineMusicViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final OnlineMusicViewHolder holder, final int position) {
            holder.titleText.setText(items.get(position).getAudioName());
            // The duration is the server's audio_duration text, shown as given.
            holder.durationText.setText(items.get(position).getAudioDuration());
            try {
                // Same state scheme as the local list: pauseIcon alone for an unselected row,
                // playIcon and useCard for the selected row while a player exists.
                if (selectedOnlinePosition != position) {
                    holder.playIcon.setVisibility(View.GONE);
                    holder.useCard.setVisibility(View.GONE);
                    holder.pauseIcon.setVisibility(View.VISIBLE);
                } else {
                    if (player != null) {
                        holder.playIcon.setVisibility(View.VISIBLE);
                        holder.useCard.setVisibility(View.VISIBLE);
                        holder.pauseIcon.setVisibility(View.GONE);
                    } else {
                        holder.pauseIcon.setVisibility(View.VISIBLE);
                        holder.playIcon.setVisibility(View.GONE);
                        holder.useCard.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The cache folder for server tracks; a row counts as downloaded when file_name plus
            // ".mp3" exists here.
            final File file = FileUtils.audioDownloadFolder;

            holder.playIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the selected row reacts. The file is checked again because it could
                    // have been removed since the row was selected; if it is gone, playback pauses
                    // and the premium dialog appears.
                    if (selectedOnlinePosition == position) {
                        selectedUrl = items.get(position).getAudioUrl();
                        selectedFileName = items.get(position).getFileName();
                        selectedFile = new File(file, selectedFileName + ".mp3");
                        if (selectedFile.exists()) {
                            if (player != null) {
                                if (!player.isPlaying()) {
                                    holder.pauseIcon.setVisibility(View.GONE);
                                    holder.playIcon.setVisibility(View.VISIBLE);
                                    holder.useCard.setVisibility(View.VISIBLE);
                                } else {
                                    holder.pauseIcon.setVisibility(View.VISIBLE);
                                    holder.playIcon.setVisibility(View.GONE);
                                    holder.useCard.setVisibility(View.GONE);
                                }
                            }
                            playSelected(selectedFile.getAbsolutePath(), position, 1);
                        } else {
                            if (player != null) {
                                if (player.isPlaying()) {
                                    player.pause();
                                }
                            }
                            showPremiumDialog();
                        }
                    }
                }
            });

            holder.pauseIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selected fields are recomputed from this row first, so a download
                    // started from the dialog fetches this row's URL and names the file after it.
                    selectedUrl = items.get(position).getAudioUrl();
                    selectedFileName = items.get(position).getFileName();
                    selectedFile = new File(file, selectedFileName + ".mp3");
                    if (selectedFile.exists()) {
                        // With the file already cached, the row is selected and played from the
                        // start just like a local track.
                        selectedOnlinePosition = position;
                        selectedLocalPosition = -1;
                        selectedFolderPosition = -1;
                        refreshAdapters();
                        holder.pauseIcon.setVisibility(View.GONE);
                        holder.playIcon.setVisibility(View.VISIBLE);
                        holder.useCard.setVisibility(View.VISIBLE);
                        playSelected(selectedFile.getAbsolutePath(), position, 0);
                    } else {
                        // Records which row to select once DownloadAudioTask finishes; the current
                        // preview is paused while the dialog is up.
                        selectedPosition = position;
                        if (player != null) {
                            if (player.isPlaying()) {
                                player.pause();
                            }
                        }
                        showPremiumDialog();
                    }
                }
            });

            holder.rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedUrl = items.get(position).getAudioUrl();
                    selectedFileName = items.get(position).getFileName();
                    selectedFile = new File(file, selectedFileName + ".mp3");
                    if (selectedFile.exists()) {
                        selectedOnlinePosition = position;
                        selectedLocalPosition = -1;
                        selectedFolderPosition = -1;
                        refreshAdapters();

                        holder.pauseIcon.setVisibility(View.GONE);
                        holder.playIcon.setVisibility(View.VISIBLE);
                        holder.useCard.setVisibility(View.VISIBLE);
                        playSelected(selectedFile.getAbsolutePath(), position, 0);
                    } else {
                        selectedPosition = position;
                        if (player != null) {
                            if (player.isPlaying()) {
                                player.pause();
                            }
                        }
                        showPremiumDialog();
                    }
                }
            });

            holder.useCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For a downloaded track it trims like the local list; for a missing file it
                    // goes through the same download path as a row tap.
                    selectedUrl = items.get(position).getAudioUrl();
                    selectedFileName = items.get(position).getFileName();
                    selectedFile = new File(file, selectedFileName + ".mp3");
                    if (selectedFile.exists()) {

                    // Same gate as the local use button: selected row with a live player, a
                    // recorded path, a last playback that succeeded, and a path ending in ".mp3".
                    if (holder.playIcon.getVisibility() == View.VISIBLE) {
                        releasePlayer();

                        if (currentPath != null) {
                            if (audioReady == 0) {
                                Toast.makeText(ActOnlineMusic.this, "Please Select Correct Audio File", Toast.LENGTH_SHORT).show();
                            } else {
                                if (currentPath.endsWith(".mp3")) {
                                    trimAudio(currentPath);
                                } else {
                                    Toast.makeText(ActOnlineMusic.this, "Please Select only mp3 Audio file", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            Toast.makeText(ActOnlineMusic.this, "Please Select Audio File", Toast.LENGTH_LONG).show();
                        }
                    }

                    } else {
                        selectedPosition = position;
                        if (player != null) {
                            if (player.isPlaying()) {
                                player.pause();
                            }
                        }
                        showPremiumDialog();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class OnlineMusicViewHolder extends RecyclerView.ViewHolder {
            LinearLayout rowLayout;
            AppCompatTextView titleText, durationText;
            AppCompatImageView playIcon, pauseIcon;
            CardView useCard;

            OnlineMusicViewHolder(View itemView) {
                super(itemView);
                rowLayout = itemView.findViewById(R.id.LLML_Name);
                playIcon = itemView.findViewById(R.id.Img_ML_Play);
                pauseIcon = itemView.findViewById(R.id.Img_ML_Pause);
                titleText = itemView.findViewById(R.id.TVML_MusicName);
                durationText = itemView.findViewById(R.id.TVML_MusicTime);
                useCard = itemView.findViewById(R.id.CrdML_Use);

            }
        }
    }

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="Folder Adapter">
    public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder> {

        /**
         * The same list object as folderFileList, so clearing it here also empties the activity's
         * list.
         */
        private ArrayList<FolderEntry> files;

        FolderAdapter(ArrayList<FolderEntry> folderFileList) {
            this.files = folderFileList;
        }

        @Override
        public FolderViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cust_music_folder, parent, false);
            return new FolderViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final FolderViewHolder holder, final int position) {
            final String fileName = new File(files.get(position).getPath()).getName();
            holder.folderNameText.setText(fileName);

            // Only mp3 entries get the music icon and the selectable play/use state; directories
            // always show the folder icon and never the play or use controls.
            if (fileName.endsWith(".mp3") || fileName.endsWith(".MP3")) {
                holder.folderIcon.setImageResource(R.drawable.music_play);
                holder.useCard.setVisibility(View.VISIBLE);
                try {
                    if (selectedFolderPosition != position) {
                        holder.playIcon.setVisibility(View.GONE);
                        holder.useCard.setVisibility(View.GONE);
                        holder.folderIcon.setVisibility(View.VISIBLE);
                    } else {
                        if (player != null) {
                            holder.playIcon.setVisibility(View.VISIBLE);
                            holder.useCard.setVisibility(View.VISIBLE);
                            holder.folderIcon.setVisibility(View.GONE);
                        } else {
                            holder.folderIcon.setVisibility(View.VISIBLE);
                            holder.playIcon.setVisibility(View.GONE);
                            holder.useCard.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                holder.folderIcon.setImageResource(R.drawable.music_folder);
                holder.folderIcon.setVisibility(View.VISIBLE);
                holder.playIcon.setVisibility(View.GONE);
                holder.useCard.setVisibility(View.GONE);
            }

            // An mp3 entry is selected and played from the start. A directory replaces this
            // adapter's list in place with its own mp3 files and subdirectories, so the user walks
            // down the tree; the root button is the way back up.
            holder.clickArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fileName.endsWith(".mp3") || fileName.endsWith(".MP3")) {
                        selectedFolderPosition = position;
                        selectedLocalPosition = -1;
                        selectedOnlinePosition = -1;
                        refreshAdapters();
                        playSelected(new File(files.get(position).getPath()).getAbsolutePath(), position, 0);

                    } else {
                        File file = new File(files.get(position).getPath());
                        if (file.exists()) {
                            // The shared list is cleared before the directory is read. If
                            // listFiles returns null, for example for an unreadable folder, the
                            // list stays empty and only the "No Data 3" toast appears.
                            files.clear();

                            if (file.listFiles() != null) {
                                if (file.listFiles().length > 0) {
                                    for (File f1 : file.listFiles()) {

                                        if (f1.getName().endsWith(".mp3") || f1.getName().endsWith(".MP3")
                                                || f1.isDirectory()) {
                                            // Names starting with "." are skipped, the same rule
                                            // loadFolder uses.
                                            if (!f1.getName().startsWith(".")) {
                                                FolderEntry folderModel = new FolderEntry();
                                                folderModel.setPath(f1.getAbsolutePath());
                                                files.add(folderModel);
                                                notifyDataSetChanged();
                                            }

                                            TVM_FileMang.setVisibility(View.GONE);
                                            RVM_FileMang.setVisibility(View.VISIBLE);

                                        } else {
                                            TVM_FileMang.setVisibility(View.VISIBLE);
                                            RVM_FileMang.setVisibility(View.GONE);
                                        }

                                        // After each child, the list or the empty text is shown
                                        // depending on whether any entry has been added so far;
                                        // after the last child this reflects the whole folder.
                                        if (files.size() > 0) {
                                            TVM_FileMang.setVisibility(View.GONE);
                                            RVM_FileMang.setVisibility(View.VISIBLE);
                                        } else {
                                            TVM_FileMang.setVisibility(View.VISIBLE);
                                            RVM_FileMang.setVisibility(View.GONE);
                                        }
                                    }

                                } else {
                                    TVM_FileMang.setVisibility(View.VISIBLE);
                                    RVM_FileMang.setVisibility(View.GONE);
                                }
                            } else {
                                Toast.makeText(ActOnlineMusic.this, "No Data 3", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(ActOnlineMusic.this, "No Data 2", Toast.LENGTH_SHORT).show();
                        }
                        // The final notify also rebinds when nothing was added, so the old
                        // folder's rows do not linger.
                        notifyDataSetChanged();
                    }
                }
            });

            holder.playIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Acts only on the selected mp3 row; icons come from the state before the
                    // toggle, as in the other lists.
                    if (selectedFolderPosition == position) {

                        if (player != null) {
                            if (player.isPlaying()) {
                                holder.folderIcon.setVisibility(View.VISIBLE);
                                holder.playIcon.setVisibility(View.GONE);
                                holder.useCard.setVisibility(View.GONE);
                            } else {
                                holder.folderIcon.setVisibility(View.GONE);
                                holder.playIcon.setVisibility(View.VISIBLE);
                                holder.useCard.setVisibility(View.VISIBLE);
                            }
                        }
                        playSelected(new File(files.get(position).getPath()).getAbsolutePath(), position, 1);

                    }
                }
            });

            holder.useCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same gate as the other use buttons; an mp3 row shows playIcon only when it
                    // is selected and a player exists.
                    if (holder.playIcon.getVisibility() == View.VISIBLE) {
                        releasePlayer();

                        if (currentPath != null) {
                            if (audioReady == 0) {
                                Toast.makeText(ActOnlineMusic.this, "Please Select Correct Audio File", Toast.LENGTH_SHORT).show();
                            } else {
                                if (currentPath.endsWith(".mp3")) {
                                    trimAudio(currentPath);

                                } else {
                                    Toast.makeText(ActOnlineMusic.this, "Please Select only mp3 Audio file", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            Toast.makeText(ActOnlineMusic.this, "Please Select Audio File", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return files.size();
        }

        class FolderViewHolder extends RecyclerView.ViewHolder {
            AppCompatImageView folderIcon, playIcon;
            AppCompatTextView folderNameText;
            CardView useCard;
            LinearLayout clickArea;

            FolderViewHolder(View itemView) {
                super(itemView);
                folderIcon = itemView.findViewById(R.id.ImgM_Folder);
                folderNameText = itemView.findViewById(R.id.TVML_FolderName);
                clickArea = itemView.findViewById(R.id.LLMF_MainClk);
                playIcon = itemView.findViewById(R.id.ImgM_Play);
                useCard = itemView.findViewById(R.id.CrdMF_Use);
            }
        }
    }

    /**
     * Lists only mp3 files and subdirectories of path, skipping names that start with ".". A fresh
     * FolderAdapter is built on the shared list; if no entry qualifies, no adapter is attached
     * here and the visibility is left as it was.
     */
    void loadFolder(String path) {
        File file = new File(path);
        if (file.exists()) {
            folderFileList.clear();
            if (file.listFiles() != null) {
                for (File file1 : file.listFiles()) {
                    if (file1.getName().endsWith(".mp3") || file1.getName().endsWith(".MP3") || file1.isDirectory()) {
                        if (!file1.getName().startsWith(".")) {
                            FolderEntry folderModel = new FolderEntry();
                            folderModel.setPath(file1.getAbsolutePath());
                            folderFileList.add(folderModel);
                            RVM_FileMang.setLayoutManager(new LinearLayoutManager(this));
                            folderAdapter = new FolderAdapter(folderFileList);
                            TVM_FileMang.setVisibility(View.GONE);
                            RVM_FileMang.setVisibility(View.VISIBLE);
                            RVM_FileMang.setAdapter(folderAdapter);
                            folderAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="Tab Selection">
    @OnClick(R.id.Btn_MusicOnline)
    public void Clk_Btn_MusicOnline() {
        selectTab(Btn_MusicOnline, RLM_OnlineItem);
    }

    @OnClick(R.id.Btn_MusicList)
    public void Clk_Btn_MusicList() {
        selectTab(Btn_MusicList, RLM_ListItem);
    }

    @OnClick(R.id.Btn_FolderList)
    public void Clk_Btn_FolderList() {
        selectTab(Btn_FolderList, RLM_FileMang);
    }

    /**
     * Resets all three buttons and hides all three panels, then highlights the chosen button and
     * shows its panel, so exactly one tab is visible afterwards.
     */
    private void selectTab(AppCompatButton button, RelativeLayout selectedLayout) {
        Btn_MusicOnline.setBackground(getResources().getDrawable(R.drawable.music_unselect));
        Btn_MusicOnline.setTextColor(getResources().getColor(R.color.clr_white));
        RLM_OnlineItem.setVisibility(View.GONE);

        Btn_MusicList.setBackground(getResources().getDrawable(R.drawable.music_unselect));
        Btn_MusicList.setTextColor(getResources().getColor(R.color.clr_white));
        RLM_ListItem.setVisibility(View.GONE);

        Btn_FolderList.setBackground(getResources().getDrawable(R.drawable.music_unselect));
        Btn_FolderList.setTextColor(getResources().getColor(R.color.clr_white));
        RLM_FileMang.setVisibility(View.GONE);

        button.setBackground(getResources().getDrawable(R.drawable.btn_next));
        button.setTextColor(getResources().getColor(R.color.clr_black));

        selectedLayout.setVisibility(View.VISIBLE);
    }

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="Cursor Load Manager">

    /*
     ********** Cursor Load Manager **********
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Queries every column of external audio with no filter, ordered by DATE_ADDED ascending,
        // the SQL default direction.
        return new CursorLoader(ActOnlineMusic.this, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Audio.Media.DATE_ADDED);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Rebuilds localMusicList and a new adapter every time the loader delivers. Each kept row
        // stores the DATA path and the DURATION text. A row that fails to read is skipped by the
        // inner catch, and the loop goes on with the next row.
        try {
            localMusicList.clear();
            cursor.moveToFirst();
            do {
                try {
                    if (!cursor.getString(cursor.getColumnIndex("_data")).endsWith(".mp3") || !cursor.getString(cursor.getColumnIndex("_data")).endsWith(".MP3")) {
                        LocalAudio audioModel = new LocalAudio();
                        audioModel.setPath(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)));
                        audioModel.setDuration(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION)));
                        localMusicList.add(audioModel);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } while (cursor.moveToNext());

            RVM_List.setLayoutManager(new LinearLayoutManager(ActOnlineMusic.this));
            localMusicAdapter = new LocalMusicAdapter(localMusicList);
            RVM_List.setAdapter(localMusicAdapter);

            // The empty text appears when no row made it into the list, which includes an empty
            // cursor whose single pass fails inside the inner try.
            if (localMusicList.size() > 0) {
                RVM_List.setVisibility(View.VISIBLE);
                TVM_List.setVisibility(View.GONE);
            } else {
                RVM_List.setVisibility(View.GONE);
                TVM_List.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing here holds the cursor, so there is nothing to release; the list keeps its rows.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="Player">
    private class DownloadAudioTask extends AsyncTask<String, String, String> {
        /**
         * Output file name and folder, filled in on the background thread and used to build the
         * returned path.
         */
        String outputFileName, outputDir;

        @Override
        protected String doInBackground(String... strings) {

            try {

                // strings[0] is selectedUrl, as passed by the reward callbacks.
                URL url = new URL(strings[0]);

                URLConnection connection = url.openConnection();
                connection.connect();

                // This first connection only supplies the length, which is -1 when the server does
                // not send one; in that case no progress is published.
                int fileLength = connection.getContentLength();

                // The data comes through a second connection from openStream, buffered 8 KB and
                // copied 1 KB at a time.
                InputStream input = new BufferedInputStream(url.openStream(), 8192);

                // Reads the static selectedFileName when the task runs, so it is named after the
                // last clicked online row.
                outputFileName = selectedFileName + ".mp3";

                outputDir = FileUtils.audioDownloadFolder.getAbsolutePath() + File.separator;

                File newDir = new File(outputDir);

                if (!newDir.exists()) {
                    newDir.mkdirs();
                }

                File outputFile = new File(newDir, outputFileName);
                // Both paths are resolved, so a file_name whose separators or ".." would land
                // outside the download folder is refused. The IOException is caught below and
                // turned into the error text.
                String basePath = newDir.getCanonicalPath() + File.separator;
                if (!outputFile.getCanonicalPath().startsWith(basePath)) {
                    input.close();
                    throw new IOException("Invalid file name: " + outputFileName);
                }

                OutputStream output = new FileOutputStream(outputFile);
                byte data[] = new byte[1024];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    if (fileLength > 0) {
                        // total is a long, so total * 100 cannot overflow; for example, 512,000 of
                        // 2,048,000 bytes publishes "25".
                        publishProgress("" + (int) ((total * 100) / fileLength));
                    }
                    output.write(data, 0, count);
                }
                output.flush();

                output.close();
                input.close();
                // Success returns the full file path and failure returns error text; onPostExecute
                // tells them apart by checking whether the result exists as a file.
                return outputDir + outputFileName;

            } catch (Exception e) {
                e.printStackTrace();
                return "Something went wrong";
            }
        }

        protected void onPostExecute(String result) {
            // A failed download returns its error text, not a file: nothing is selected or played.
            if (!new File(result).exists()) {
                FileUtils.hideDialog(downloadDialog);
                Toast.makeText(ActOnlineMusic.this, "Download Failed. Try Again", Toast.LENGTH_LONG).show();
                return;
            }
            // Selects the row recorded in selectedPosition when the dialog was reached, clears the
            // other tabs, rebinds every list and plays from the start (value 0).
            selectedOnlinePosition = selectedPosition;
            FileUtils.hideDialog(downloadDialog);
            selectedLocalPosition = -1;
            selectedFolderPosition = -1;
            refreshAdapters();
            playSelected(result, 1, 0);
        }

        protected void onProgressUpdate(String... progress) {

            // The dialog was created in onPreExecute before any progress could arrive; the number
            // is shown as "25 %".
            AppCompatTextView diloagValue = downloadDialog.findViewById(R.id.TV_diloagValue);
            diloagValue.setText(Integer.parseInt(progress[0]) + " " + "%");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Runs on the main thread before doInBackground, so the dialog is up for the whole
            // download.
            downloadDialog = FileUtils.showSaveVideoDialog(ActOnlineMusic.this);

            AppCompatTextView diloagMsg = downloadDialog.findViewById(R.id.TV_DialogMsg);
            diloagMsg.setText("Downloading...");

        }
    }

    // value 0 starts playing the given file, value 1 toggles play/pause of the current one
    void playSelected(String path, int position, int value) {
        // The path is recorded before acting, and it is what the use buttons later trim. position
        // is not read here.
        currentPath = path;

        if (value == 0) {
            playAudio(path);
        } else if (value == 1) {
            togglePlayPause();
        }
    }

    /**
     * Formats milliseconds as "m:ss" with hours only when needed: 3,725,000 ms gives 3725 s, which
     * is 1 h 2 min 5 s, so "1:02:05"; 65,000 ms gives "01:05".
     */
    public static String formatDuration(int durationMs) {
        // Zero, negative and any value of a full day (86,400,000 ms) or more all show "00:00".
        if (durationMs <= 0 || durationMs >= 24 * 60 * 60 * 1000) {
            return "00:00";
        }

        int totalSeconds = durationMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        // Uses the device's default locale for the digits.
        Formatter formatter = new Formatter(new StringBuilder(), Locale.getDefault());
        if (hours > 0) {
            return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return formatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    private void playAudio(String path) {
        try {

            // Releasing the previous player first keeps a single player alive, so starting a new
            // row stops the old preview.
            if (player != null) {
                player.release();
            }
            // MediaPlayer.create returns an already prepared player or null; a null makes the next
            // line throw, which lands in the catch below.
            player = MediaPlayer.create(getApplicationContext(), Uri.parse(path));

            // Looping keeps the preview running, and the seek loop below bounces it inside the
            // chosen span.
            player.setLooping(true);
            player.start();

            // The duration in milliseconds is cut to whole seconds; 185,400 ms gives 185, which
            // becomes the seekbar maximum.
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(String.valueOf(Uri.parse(path)));
            String durationStr = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            mediaMetadataRetriever.release();
            final long durationSec = Long.parseLong(durationStr) / 1000;

            TVM_lftTime.setText("00:00:00");
            TVM_RigtTime.setText(FileUtils.formatTime((int) durationSec));
            SBM_songCut.setMinValue(0);
            SBM_songCut.setMaxValue(durationSec);
            // With a limit, the handles keep a fixed gap of cutLimit seconds; apply() pushes the
            // new settings to the widget.
            if (!noCutLimit) {
                SBM_songCut.setFixGap(cutLimit);
                SBM_songCut.apply();
            }
            SBM_songCut.setEnabled(true);
            // Both bounds are reset so handles from the previous track do not apply to this one.
            trimStartMs = trimEndMs = 0;
            audioReady = 1;
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(final MediaPlayer mp) {

                    // Handles are in seconds and are stored in milliseconds. Handles at 10 and 40
                    // give trimStartMs 10,000 and trimEndMs 40,000, and playback jumps to 10 s.
                    SBM_songCut.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
                        @Override
                        public void valueChanged(Number minValue, Number maxValue) {
                            try {
                                int min = minValue.intValue();
                                int max = maxValue.intValue();
                                TVM_lftTime.setText(FileUtils.formatTime(min));
                                mp.seekTo(trimStartMs = min * 1000);
                                TVM_RigtTime.setText(FileUtils.formatTime(max));
                                trimEndMs = max * 1000;

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    final Handler seekHandler = new Handler();
                    // Checks once a second and seeks back to trimStartMs once playback reaches
                    // trimEndMs; with an end of 40,000 and a position of 40,300, it jumps back to
                    // 10,000. If trimEndMs is still 0, the full duration is used as the end. When
                    // mp fails, for example after release, the catch skips the re-post and the
                    // loop ends.
                    seekRunnable = new Runnable() {
                        @Override
                        public void run() {

                            try {
                                if (trimEndMs != 0) {
                                    if (mp.getCurrentPosition() >= trimEndMs) {
                                        mp.seekTo(trimStartMs);
                                    }
                                    seekHandler.postDelayed(seekRunnable, 1000);
                                } else {
                                    trimEndMs = (int)(durationSec * 1000);
                                    if (mp.getCurrentPosition() >= trimEndMs) {
                                        mp.seekTo(trimStartMs);
                                    }
                                    seekHandler.postDelayed(seekRunnable, 1000);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    };
                    seekHandler.postDelayed(seekRunnable, 1000);

                }
            });

        } catch (Exception e) {
            // Any failure (no player, unreadable metadata) clears the time labels, sets audioReady
            // to 0 so the use buttons refuse, and disables the seekbar.
            e.printStackTrace();
            TVM_lftTime.setText("00:00");
            TVM_RigtTime.setText("00:00");
            audioReady = 0;

            SBM_songCut.setMinValue(0);
            SBM_songCut.setMaxValue(0);
            SBM_songCut.setEnabled(false);
        }
    }

    /**
     * Kept as a field so the runnable can post itself again by name.
     */
    Runnable seekRunnable;

    /**
     * Does nothing when no player exists, for example after releasePlayer.
     */
    private void togglePlayPause() {
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.start();
            }
        }
    }

    /**
     * Setting player to null also makes the adapters bind the selected row with its unselected
     * look on the next refresh.
     */
    private void releasePlayer() {
        if (player != null) {
            player.pause();
            player.release();
            player = null;
        }
    }

    /**
     * Both folders are created with mkdir, so each one's parent must already exist.
     */
    private void trimAudio(String path) {

        File mainFolder = FileUtils.mainFolder;
        if (!mainFolder.exists())
            mainFolder.mkdir();
        File tempFile = FileUtils.tempFolder;
        if (!tempFile.exists())
            tempFile.mkdir();
        File outputFile = FileUtils.videoMusicFile;
        // An existing output is deleted so the trimmer writes a fresh file; the outcome is only
        // logged.
        if (outputFile.exists()) {
            if (outputFile.delete()) {
                Log.e("TrimeActivity", "file delete");
            } else {
                Log.e("TrimeActivity", "file not Deleted ");
            }
            Log.e("TrimeActivity", "exit");
        } else {
            Log.e("TrimeActivity", "not exit");
        }
        String out = outputFile.getAbsolutePath();

            final audiotrim.TrimParams trimParams = new audiotrim.TrimParams(path);
            // Start and length in whole seconds: handles at 10 and 40 give setRange(10, 30).
            trimParams.setRange(trimStartMs / 1000, (trimEndMs - trimStartMs) / 1000);
            audiotrim.Trimmer.trim(trimParams, new audiotrim.Trimmer.Source(out), new audiotrim.TrimListener() {
                @Override
                public void onProgress(float v) {
                    Log.e("TrimeActivity", "TrimeActivity***********---------------------------------------onProgress");

                }

                // A failure is only logged, and the activity stays open.
                @Override
                public void onFailure() {
                    Log.e("TrimeActivity", "TrimeActivity***************************  onFailure   1");

                }

                @Override
                public void onSuccess() {
                    Log.e("TrimeActivity", "TrimeActivity***************************  onSuccess   1");
                    // Success is handled on the main thread: it clears FLAG_NOT_TOUCHABLE and
                    // closes the activity.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("TrimeActivity", "TrimeActivity***************************  onSuccess   2");
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            finish();
                        }
                    });
                }
            });


    }


    /**
     * A list with items always has its adapter here, because each adapter is created when its list
     * is first filled, so the size checks keep a null adapter from being notified.
     */
    void refreshAdapters() {
        if (localMusicList.size() > 0) {
            localMusicAdapter.notifyDataSetChanged();
        }
        if (onlineMusicList.size() > 0) {
            onlineMusicAdapter.notifyDataSetChanged();
        }
        if (folderFileList.size() > 0) {
            folderAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.LLM_Root)
    public void Clk_LLM_Root() {
        // Returns the folder tab to the root of external storage, undoing any browsing done inside
        // FolderAdapter.
        loadFolder(Environment.getExternalStorageDirectory().getAbsolutePath());
    }

    @Override
    public void onBackPressed() {
        // The static player is released before leaving, so no preview keeps playing after the
        // screen closes.
        releasePlayer();
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Same release as releasePlayer; without it the static field would keep a player alive
        // past this activity.
        if (player != null) {
            player.pause();
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Pausing only: the player and the selection stay as they are, and playback does not
        // resume by itself.
        if (player != null) {
            player.pause();
        }
        super.onPause();
    }
    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="Picked Music File">

    /*
     ********** Picked Music File **********
     */

    @OnClick(R.id.Img_Musicback)
    public void Clk_Img_Musicback() {
        // The back arrow takes the same path as the system back button, releasing the player
        // first.
        onBackPressed();

    }

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="Admob Reward Ads Section">
    private void initRewardAd() {


        BitmapUtils.logMessage("Admob_ADS", "AdmobRewardInit() Call.....");
        // The ad is loaded before its listener is attached, and it is loaded again after each
        // close.
        rewardedAd = MobileAds.getRewardedVideoAdInstance(this);
        loadRewardAd();
        rewardedAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            // Only marks the reward; the download waits until the ad closes.
            @Override
            public void onRewarded(RewardItem rewardItem) {
                BitmapUtils.logMessage("Admob_ADS", "onRewarded()");
                rewardGranted = true;
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                BitmapUtils.logMessage("Admob_ADS", "onRewardedVideoAdLeftApplication()");
            }

            // Reloads for the next use, then starts the download only if this ad granted a reward,
            // clearing the flag first so a later close without a reward starts nothing.
            @Override
            public void onRewardedVideoAdClosed() {
                BitmapUtils.logMessage("Admob_ADS", "onRewardedVideoAdClosed()");
                loadRewardAd();

                if (rewardGranted) {
                    rewardGranted = false;
                    new DownloadAudioTask().execute(selectedUrl);
                }


            }

            // Load failures are only logged by error code; showRewardAd then waits and falls back
            // to the interstitial.
            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                if (i == AdRequest.ERROR_CODE_NO_FILL) {
                    BitmapUtils.logMessage("Admob_ADS", "REWARD_ERROR_CODE_NO_FILL");
                } else if (i == AdRequest.ERROR_CODE_INTERNAL_ERROR) {
                    BitmapUtils.logMessage("Admob_ADS", "REWARD_ERROR_CODE_INTERNAL_ERROR");
                } else if (i == AdRequest.ERROR_CODE_INVALID_REQUEST) {
                    BitmapUtils.logMessage("Admob_ADS", "REWARD_ERROR_CODE_INVALID_REQUEST");
                } else if (i == AdRequest.ERROR_CODE_NETWORK_ERROR) {
                    BitmapUtils.logMessage("Admob_ADS", "REWARD_ERROR_CODE_NETWORK_ERROR");
                } else {
                    BitmapUtils.logMessage("Admob_ADS", "onAdFailedToLoad:" + i);
                }
            }

            @Override
            public void onRewardedVideoAdLoaded() {
                BitmapUtils.logMessage("Admob_ADS", "onRewardedVideoAdLoaded()");
            }

            @Override
            public void onRewardedVideoAdOpened() {
                BitmapUtils.logMessage("Admob_ADS", "onRewardedVideoAdOpened()");
            }

            @Override
            public void onRewardedVideoStarted() {
                BitmapUtils.logMessage("Admob_ADS", "onRewardedVideoStarted()");
            }

            @Override
            public void onRewardedVideoCompleted() {
                BitmapUtils.logMessage("Admob_ADS", "onRewardedVideoCompleted()");
            }
        });

    }

    private void loadRewardAd() {
        BitmapUtils.logMessage("Admob_ADS", "loadAdmobRewardedVideoAd() Call.....");
        // Uses the ad unit id held in ActSplash.admobRewardedId.
        rewardedAd.loadAd(ActSplash.admobRewardedId, new AdRequest.Builder().build());
    }

    private void showRewardAd() {
        BitmapUtils.logMessage("Admob_ADS", "ShowAdmobRewardAds() Call.....");
        // A loaded ad is shown at once, and the download then starts from onRewardedVideoAdClosed.
        // Otherwise a dialog the user cannot cancel stays up while the wait below runs.
        if (rewardedAd.isLoaded()) {
            rewardedAd.show();
        } else {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading Ads...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.show();

            // Polls until the rewarded ad is loaded; on timeout falls back to the other ad and downloads afterwards
            adWaitRunnable = new Runnable() {
                private void startDownload() {
                    new DownloadAudioTask().execute(selectedUrl);
                }

                @Override
                public void run() {
                    if (rewardedAd.isLoaded()) {
                        progressDialog.dismiss();
                        rewardedAd.show();
                        adWaitRemaining = adWaitTotal;
                    } else {
                        // With 4000 and 500, the first check runs at 500 ms, each miss subtracts
                        // 500, and the eighth miss reaches 0 at about 4000 ms, which dismisses the
                        // dialog and resets the counter.
                        adWaitRemaining -= adPollInterval;
                        if (adWaitRemaining > 0) {
                            handler.postDelayed(adWaitRunnable, adPollInterval);
                        } else {
                            progressDialog.dismiss();
                            adWaitRemaining = adWaitTotal;
                            // The download is stored as AdHelper.pendingAction before the
                            // interstitial is requested, so it is in place when AdHelper acts on
                            // it.
                            AdHelper.pendingAction = () -> startDownload();
                            AdHelper.showInterstitialAd(ActOnlineMusic.this);
                        }
                    }
                }
            };
            handler.postDelayed(adWaitRunnable, adPollInterval);

        }
    }

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="show premium dialog">
    public void showPremiumDialog() {
        // Fills the shared premium dialog's title and text; the watch button hides the dialog
        // before asking for the ad, and any failure while building it is swallowed.
        try {
            premiumDialog = FileUtils.showPremiumDialog(this);

            AppCompatTextView TV_TitlePrimium = premiumDialog.findViewById(R.id.TV_Title_premium);
            TV_TitlePrimium.setText("Premium Music");

            AppCompatTextView TV_DescPrimium = premiumDialog.findViewById(R.id.TV_Desc_primium);
            TV_DescPrimium.setText("Please watch full video ad to use this Music");
            AppCompatButton BTN_PrimiumWatch = premiumDialog.findViewById(R.id.BTN_PrimiumWatch);
            BTN_PrimiumWatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FileUtils.hideDialog(premiumDialog);
                    showRewardAd();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // </editor-fold>

}
