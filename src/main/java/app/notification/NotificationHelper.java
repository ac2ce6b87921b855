/*
 * Posts and updates status-bar notifications that callers address by string keys. show hashes the
 * key into a numeric id, builds either a custom-layout or a standard notification, records the id
 * and builder under the key, and posts it. updateProgress, updateTitle, updateLargeIcon and
 * completeDownload later look up that builder and id by key, change the content and re-post under
 * the same id. completeDownload also records a file that getFile returns until cancelByKey clears
 * the key. The remoteViews field is shared state: the two build methods set or clear it, and the
 * progress, title and completion updates branch on it.
 */
package app.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.app.NotificationClickReceiver;

import app.util.text.codec.strings.ManagerBase;
import app.util.text.codec.strings.StringDecoder;
import app.resources4.AppResources;

import java.io.File;
import java.util.HashMap;

public class NotificationHelper {

    public static final String DEFAULT_TAG = null;
    public static final int TYPE_PROGRESS = 3;
    public static final int TYPE_PLAIN = 1;

    public RemoteViews remoteViews;
    public NotificationCompat.Builder builder;
    public NotificationManager notificationManager;
    public Context context;
    /**
     * Values are the decimal form of the int id from toNotificationId, parsed back with
     * Integer.parseInt before each notify or cancel.
     */
    public HashMap<String, String> notificationIds;// key -> 通知id
    /**
     * Filled only by completeDownload and read by getFile; cancelByKey drops the entry.
     */
    public HashMap<String, File> files;// 下载完成的文件
    /**
     * Entries are never removed here, so a key keeps its builder after cancelByKey; updates still
     * find it but post nothing once its id entry is gone.
     */
    public HashMap<String, NotificationCompat.Builder> builders;// key -> 通知的builder
    public Notification notification;
    /**
     * Used by the build methods as the small icon and, decoded as a bitmap, as the large icon;
     * change it through setSmallIcon2 before calling show.
     */
    public int smallIcon = AppResources.Dimen.notification_small_icon;
    public static NotificationHelper instance;

    /**
     * TYPE_PROGRESS and TYPE_FILE share the value 3, so show treats both alike.
     */
    public static final int TYPE_FILE = 3;
    public static final int TYPE_CUSTOM = 2;
    public static final int STYLE_CUSTOM = 2;
    public static final int STYLE_DEFAULT = 1;
    public static final int TYPE_OTHER = 4;

    public NotificationHelper(Context context) {
        // The cancel, update and completion methods skip their work while this is null.
        notificationManager = (NotificationManager) context.getSystemService(ManagerBase.decode(new byte[] {}, 16));
        this.context = context;
        notificationIds = new HashMap<>();
        files = new HashMap<>();
        builders = new HashMap<>();
    }

    /**
     * Lazily creates the shared helper; the Context from the first call is the one kept, and later
     * arguments are ignored.
     */
    public static NotificationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationHelper(context);
        }
        return instance;
    }

    /**
     * 同步创建；TYPE_FILE 时沿用上一次的builder（还没有时新建默认样式）
     */
    public void show(String title, String message, String key, int icon, int type) {
        // A null or empty key posts nothing and adds no entry to the maps.
        if (!TextUtils.isEmpty(key)) {
            // The same key always gives the same id, so showing a key again replaces its
            // notification instead of adding another.
            int id = this.toNotificationId(key);

            this.notificationIds.put(key, String.valueOf(id));

            // Type 2 always builds a new custom layout; type 3 keeps the builder from the previous
            // show call, whatever its key, ignoring the new title, message and icon, and builds a
            // default one only when none exists yet; any other type builds a default one.
            if (type == TYPE_CUSTOM) {
                this.builder = this.buildCustomNotification(context, id, title, message, key, smallIcon, icon);
            } else if (type != TYPE_FILE || builder == null) {
                this.builder = this.buildDefaultNotification(context, id, title, message, key, smallIcon, icon);
            }
            // Built before posting so getNotification returns what was posted; when the builder is
            // reused, this key maps to the same builder object as the earlier key.
            notification = builder.build();
            builders.put(key, builder);
            // Cancelling first removes any notification already posted with this id, so the notify
            // below posts it anew.
            this.cancelNotification(id);
            notificationManager.notify(id, notification);
        }
    }

    /**
     * 取消通知栏
     */
    public void cancelNotification(int notificationId) {
        if (notificationManager != null) {
            notificationManager.cancel(notificationId);
            notificationIds.remove(String.valueOf(notificationId));
        }
    }

    /**
     * 根据key取消通知.
     */
    public void cancelByKey(String key) {
        if (notificationManager != null) {
            String strId = notificationIds.get(key);
            if (!TextUtils.isEmpty(strId)) {
                notificationManager.cancel(Integer.parseInt(strId));
                notificationIds.remove(key);
            }
            if (files.containsKey(key)) {
                files.remove(key);
            }
        }
    }

    /**
     * Builds an ongoing, low-priority notification whose body is a custom layout, and stores that
     * layout in remoteViews so later updates edit it.
     */
    public final NotificationCompat.Builder buildCustomNotification(Context context, int id, String title, String message,
            String key, int smallIcon, int iconId) {
        remoteViews = new RemoteViews(context.getPackageName(), AppResources.Mipmap.notification_layout);
        remoteViews.setImageViewResource(AppResources.Drawable.notification_icon, smallIcon);
        remoteViews.setTextViewText(AppResources.Drawable.notification_title, title);
        remoteViews.setTextViewText(AppResources.Drawable.notification_message, message);
        // A tap sends a broadcast to NotificationClickReceiver carrying the icon id, notification
        // id and key as extras.
        Intent intent = new Intent(context, NotificationClickReceiver.class);
        intent.setAction(StringDecoder.decode(new byte[] {}, 142));
        intent.putExtra(StringDecoder.decode(new byte[] {}, 213), iconId);
        intent.putExtra(StringDecoder.decode(new byte[] {}, 112), id);
        intent.putExtra(StringDecoder.decode(new byte[] {}, 129), key);
        // Using the notification id as request code gives each id its own PendingIntent;
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing one with that code.
        PendingIntent pi = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Channels exist only from API 26; each notification id gets its own channel named after
        // the title, with minimum importance and no sound or vibration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(String.valueOf(id), title,
                    NotificationManager.IMPORTANCE_MIN);
            notificationChannel.setDescription(message);
            notificationChannel.enableVibration(false);
            notificationChannel.setSound(null, null);
            notificationChannel.setVibrationPattern(null);
            this.notificationManager.createNotificationChannel(notificationChannel);
        }

        // The builder's channel id matches the channel created above; below API 26
        // NotificationCompat ignores it.
        return new NotificationCompat.Builder(context, String.valueOf(id))
                .setContentTitle(title)
                .setContentText(message)
                .setSmallIcon(smallIcon)
                .setWhen(System.currentTimeMillis())
                .setChannelId(String.valueOf(id))
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), smallIcon))
                .setContentIntent(pi)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setCustomContentView(remoteViews)
                .setContent(remoteViews)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                // 禁止手动滑动删除
                .setOngoing(true)
                .setAutoCancel(true);
    }

    /**
     * Same tap intent and channel setup as the custom variant, but it clears remoteViews so later
     * updates edit the builder instead of a layout.
     */
    public final NotificationCompat.Builder buildDefaultNotification(Context context, int id, String title, String message,
            String key, int smallIcon, int iconId) {
        remoteViews = null;
        Intent intent = new Intent(context, NotificationClickReceiver.class);
        intent.setAction(StringDecoder.decode(new byte[] {}, 57));
        intent.putExtra(StringDecoder.decode(new byte[] {}, 94), iconId);
        intent.putExtra(StringDecoder.decode(new byte[] {}, 149), id);
        intent.putExtra(ManagerBase.decode(new byte[] {}, 146), key);
        PendingIntent pi = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(String.valueOf(id), title,
                    NotificationManager.IMPORTANCE_MIN);
            notificationChannel.setDescription(message);
            notificationChannel.enableVibration(false);
            notificationChannel.setSound(null, null);
            notificationChannel.setVibrationPattern(null);
            this.notificationManager.createNotificationChannel(notificationChannel);
        }

        // setOnlyAlertOnce stops the repeated notify calls from updateProgress from alerting again
        // after the first post.
        return new NotificationCompat.Builder(context, String.valueOf(id))
                .setContentTitle(title)
                .setContentText(message)
                .setSmallIcon(smallIcon)
                .setWhen(System.currentTimeMillis())
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), smallIcon))
                .setContentIntent(pi)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setDefaults(8)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setAutoCancel(true);
    }

    /**
     * 更新进度
     */
    public void updateProgress(int progress, String key) {
        // progress is measured against a fixed maximum of 100; a key with no builder, or no
        // recorded id, changes nothing on screen.
        NotificationCompat.Builder builder = builders.get(key);
        if (notificationManager != null) {
            if (builder != null) {
                // Checks the shared layout field, which reflects the most recent build call for
                // any key, not necessarily this one.
                if (remoteViews != null) {
                    remoteViews.setViewVisibility(AppResources.Drawable.notification_progress, View.VISIBLE);
                    remoteViews.setViewVisibility(AppResources.Drawable.notification_message, View.GONE);
                    remoteViews.setProgressBar(AppResources.Drawable.notification_progress, 100, progress, false);
                } else {
                    // For 42 this sets text of 42 plus a fixed suffix and a bar at 42 of 100; at
                    // 100 or more the text is replaced by a fixed message.
                    builder.setContentText(progress + StringDecoder.decode(new byte[] {}, 199));
                    builder.setProgress(100, progress, false);
                    if (progress >= 100) {
                        builder.setContentText(ManagerBase.decode(new byte[] {}, 105));
                    }
                }

                // Posting under the recorded id updates the existing notification in place.
                String id = notificationIds.get(key);
                if (!TextUtils.isEmpty(id)) {
                    notificationManager.notify(Integer.parseInt(id), builder.build());
                }
            }
        }
    }

    /**
     * Changes only the title, in the layout when one is held and otherwise in the builder, then
     * re-posts under the key's id.
     */
    public void updateTitle(String title, String key) {
        NotificationCompat.Builder builder = builders.get(key);
        if (notificationManager != null) {
            if (builder != null) {
                if (remoteViews != null) {
                    remoteViews.setTextViewText(AppResources.Drawable.notification_title, title);
                } else {
                    builder.setContentTitle(title);
                }
                String id = notificationIds.get(key);
                if (!TextUtils.isEmpty(id)) {
                    notificationManager.notify(Integer.parseInt(id), builder.build());
                }
            }
        }
    }

    public void updateLargeIcon(Bitmap bitmap, String key) {
        NotificationCompat.Builder builder = builders.get(key);
        if (notificationManager != null) {
            if (builder != null) {
                builder.setLargeIcon(bitmap);
                String id = notificationIds.get(key);
                if (!TextUtils.isEmpty(id)) {
                    notificationManager.notify(Integer.parseInt(id), builder.build());
                }
            }
        }
    }

    /**
     * Returns null until completeDownload has run for the key, and again after cancelByKey.
     */
    public File getFile(String key) {
        return files.get(key);
    }

    /**
     * The layout hides its bar and shows fixed text, or the builder gets fixed text and a full
     * bar; then it re-posts and records the file.
     */
    public void completeDownload(File file, String key) {
        NotificationCompat.Builder builder = builders.get(key);
        if (notificationManager != null && builder != null) {
            if (remoteViews != null) {
                // 自定义布局：下载完成
                remoteViews.setViewVisibility(AppResources.Drawable.notification_progress, View.GONE);
                remoteViews.setTextViewText(AppResources.Drawable.notification_title, StringDecoder.decode(new byte[] {}, 68));
                remoteViews.setViewVisibility(AppResources.Drawable.notification_message, View.VISIBLE);
                remoteViews.setProgressBar(AppResources.Drawable.notification_progress, 100, 100, false);
            } else {
                builder.setContentText(StringDecoder.decode(new byte[] {}, 70));
                builder.setProgress(100, 100, false);
            }

            // A fixed fallback id is used when the key has no recorded id, so the notification is
            // still posted.
            String id = ManagerBase.decode(new byte[] {}, 252);
            if (notificationIds != null && !TextUtils.isEmpty(key) && notificationIds.containsKey(key)) {
                id = notificationIds.get(key);
            }
            if (!TextUtils.isEmpty(id)) {
                notificationManager.notify(Integer.parseInt(id), builder.build());
            }
            // Recorded only when a builder exists for the key, so getFile stays null for keys
            // never shown.
            files.put(key, file);// 记录key对应的下载文件
        }
    }

    public Notification getNotification() {
        return this.notification;
    }

    /**
     * Shifts in one byte per step, four bits at a time, and folds anything above bit 27 back down,
     * so the result stays below 2^28; for the bytes of "ab", 97 then 97*16+98 gives 1650 with no
     * folding.
     */
    public long computeHash(byte[] data) {
        long h = 0;
        for (byte b : data) {
            h = (h << 4) + (b & 0xff);
            // g holds the bits of h above the low 28; when any are set they are XORed back in
            // shifted down by 24 and then cleared by XORing g itself.
            long g = ~0xFFFFFFFL & h;
            if (g != 0) {
                h = h ^ g >> 24 ^ g;
            }
        }
        return h;
    }

    /**
     * Since the hash is below 2^28, mask and cast give a non-negative int equal to it, e.g. "ab"
     * gives 1650; key must not be null, and getBytes uses the platform default charset.
     */
    public final int toNotificationId(String key) {
        return (int) (this.computeHash(key.getBytes()) & 0xFFFFFFFFL);
    }

    /**
     * Affects only notifications built after the call; existing builders keep their icon.
     */
    public void setSmallIcon2(int smallIcon) {
        this.smallIcon = smallIcon;
    }

}
