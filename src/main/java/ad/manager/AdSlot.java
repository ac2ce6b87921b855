/*
 * Tracks one ad unit through loading, session binding, showing and teardown, and forwards each
 * outcome to an optional AdListener. load asks ApiBridge for a status and RequestRouter for a
 * request matched by a layout-derived key. handleLoaded or attachSession then binds that request
 * as the session. show and showAd copy the bounds into the session and pass it to RequestRouter
 * while the slot is open and the session stage is below STAGE_LIMIT. The flags loaded, reported,
 * resolved and closed are only ever set to true, never cleared.
 */
package ad.manager;

import ad.common.support.text.codec.StringDecoder;
import ad.common.support.text.codec.StringDecoder2;
import app.display.cutout.util.Logger2;
import ad.manager.AdInfo;
import com.ikyjfc.lqcumo;

public class AdSlot {
   public String unitId;
   public int x;
   public int y;
   public int width;
   public int height;
   public int density;
   public AdRequest session;
   public AdSlot.AdListener listener;
   /**
    * Holds -1 until load runs, then the value returned by ApiBridge.loadUnit, where negative means
    * failure.
    */
   public int status;
   public boolean loaded;
   public boolean reported;
   public boolean closed;
   /**
    * Makes handleLoaded deliver its result only once.
    */
   public boolean resolved;

   /**
    * Unlike the String constructor, this one does not register the slot with ApiBridge.
    */
   public AdSlot() {
      this.unitId = "";
      this.session = null;
      this.listener = null;
      this.status = -1;
      this.loaded = false;
      this.reported = false;
      this.closed = false;
      this.resolved = false;
   }

   public AdSlot(String unitId) {
      this.unitId = "";
      this.session = null;
      this.listener = null;
      this.status = -1;
      this.loaded = false;
      this.reported = false;
      this.closed = false;
      this.resolved = false;
      this.unitId = unitId;
      // Registration happens after the unit ID is assigned, so the bridge receives a slot that
      // already carries its ID.
      ApiBridge.getInstance().register(this);
   }

   public static AdSlot create(String unitId) {
      return new AdSlot(unitId);
   }

   public String getUnitId() {
      return this.unitId;
   }

   public int getStatus() {
      return this.status;
   }

   /**
    * Leaves density unchanged, and density is also part of the lookup key built in load.
    */
   public void setBounds(int x, int y, int width, int height) {
      this.x = x;
      this.y = y;
      this.width = width;
      this.height = height;
   }

   public void setLayout(int x, int y, int width, int height, int density) {
      this.x = x;
      this.y = y;
      this.width = width;
      this.height = height;
      this.density = density;
   }

   public void setListener(AdSlot.AdListener listener) {
      this.listener = listener;
   }

   /**
    * Only the first non-null request is bound, and onLoaded is not repeated. Unlike handleLoaded,
    * this neither checks nor sets resolved and never calls onFinished.
    */
   public void attachSession(AdRequest request) {
      if (this.session == null && request != null) {
         this.bindSession(request);
         if (this.listener != null) {
            this.listener.onLoaded();
         }
      }
   }

   public void markClosed(AdCallback callback) {
      // Once closed, show and showAd do nothing; the flag is set before the callback runs.
      this.closed = true;
      callback.onFailed();
   }

   /**
    * Logs both flags on every call, even when nothing is reported.
    */
   public void reportLoad() {
      String message = StringDecoder2.decode(new byte[]{}, 48) + this.loaded + StringDecoder.decode(new byte[]{}, 39) + this.reported;
      Logger2.log(StringDecoder2.decode(new byte[]{}, 46), message);
      // Reported at most once, and only after the ad was shown
      if (this.loaded && !this.reported) {
         this.reported = true;
         ApiBridge.getInstance().reportShown(this);
      }

   }

   /**
    * Each notify method forwards only while a listener is set, so calls after destroy are dropped.
    */
   public void notifyShow() {
      if (this.listener != null) {
         this.listener.onShow();
      }

   }

   public void notifyClick() {
      if (this.listener != null) {
         this.listener.onClick();
      }

   }

   public void notifyReward() {
      if (this.listener != null) {
         this.listener.onReward();
      }

   }

   public void notifyLoadError(FeedbackRecord record) {
      if (this.listener != null) {
         this.listener.onLoadError(record);
      }

   }

   public void notifyShowError(FeedbackRecord record) {
      if (this.listener != null) {
         this.listener.onShowError(record);
      }

   }

   public void notifyClose() {
      if (this.listener != null) {
         this.listener.onClose();
      }

   }

   /**
    * Unlike showAd, this overwrites the session placement with the argument, replacing the unit ID
    * that bindSession stored.
    */
   public void show(String placement, AdClickListener clickListener) {
      if (!this.closed) {
         // With no session, or once its stage reaches STAGE_LIMIT, only a log line is written and
         // no listener callback fires.
         if (this.session != null && this.session.getStage() < AdRequest.STAGE_LIMIT) {
            if (clickListener == null) {
               Logger2.log(StringDecoder2.decode(new byte[]{}, 237), StringDecoder2.decode(new byte[]{}, 226));
            } else {
               // Set before routing, whether or not RequestRouter.show succeeds, so reportLoad can
               // report afterwards.
               this.loaded = true;
               this.session.setPlacement(placement);
               // Bounds are passed as decimal strings; for example x = 12 becomes "12".
               this.session.putExtra(StringDecoder2.decode(new byte[]{}, 186), "" + this.x);
               this.session.putExtra(StringDecoder2.decode(new byte[]{}, 96), "" + this.y);
               this.session.putExtra(StringDecoder2.decode(new byte[]{}, 170), "" + this.width);
               this.session.putExtra(StringDecoder.decode(new byte[]{}, 186), "" + this.height);
               RequestRouter.getInstance().show(this.session, clickListener);
            }
         } else {
            Logger2.log(StringDecoder.decode(new byte[]{}, 249), StringDecoder2.decode(new byte[]{}, 139));
         }
      }

   }

   /**
    * Keeps the placement that bindSession set from the unit ID.
    */
   public void showAd(AdClickListener clickListener) {
      if (!this.closed) {
         if (this.session != null && this.session.getStage() < AdRequest.STAGE_LIMIT) {
            if (clickListener == null) {
               Logger2.log(StringDecoder2.decode(new byte[]{}, 164), StringDecoder2.decode(new byte[]{}, 198));
            } else {
               this.loaded = true;
               this.session.putExtra(StringDecoder.decode(new byte[]{}, 117), "" + this.x);
               this.session.putExtra(StringDecoder2.decode(new byte[]{}, 249), "" + this.y);
               this.session.putExtra(StringDecoder2.decode(new byte[]{}, 237), "" + this.width);
               this.session.putExtra(StringDecoder.decode(new byte[]{}, 198), "" + this.height);
               RequestRouter.getInstance().show(this.session, clickListener);
            }
         } else {
            Logger2.log(StringDecoder2.decode(new byte[]{}, 236), StringDecoder2.decode(new byte[]{}, 26));
         }
      }

   }

   public AdInfo getAdInfo() {
      // Passes the session even when it is null.
      return RequestRouter.getInstance().getAdInfo(this.session);
   }

   public void load() {
      // A negative status still counts as a result when a request matching this layout has a load
      // state other than 1; that request then goes to handleLoaded.
      this.status = ApiBridge.getInstance().loadUnit(this.unitId);
      if (this.status < 0) {
         // The key is built from unit ID, size, position and density, so changing any of them
         // between calls yields a different key.
         String key = lqcumo.naCL(this.unitId, this.width, this.height, this.x, this.y, this.density);
         AdRequest request = RequestRouter.getInstance().findRequest(key);
         if (request != null && request.getLoadState() != 1) {
            this.handleLoaded(request);
         } else {
            // Negative status codes map to predefined error records
            FeedbackRecord record;
            // For example, status -3 selects the third fixed record, while -7 falls through to the
            // last branch and uses "-7" as the first field.
            if (this.status == -1) {
               record = new FeedbackRecord(StringDecoder.decode(new byte[]{}, 237), StringDecoder2.decode(new byte[]{}, 202), "", "");
            } else if (this.status == -2) {
               record = new FeedbackRecord(StringDecoder.decode(new byte[]{}, 156), StringDecoder.decode(new byte[]{}, 232), "", "");
            } else if (this.status == -3) {
               record = new FeedbackRecord(StringDecoder2.decode(new byte[]{}, 38), StringDecoder2.decode(new byte[]{}, 17), "", "");
            } else if (this.status == -4) {
               record = new FeedbackRecord(StringDecoder2.decode(new byte[]{}, 10), StringDecoder.decode(new byte[]{}, 253), "", "");
            } else if (this.status == -5) {
               record = new FeedbackRecord(StringDecoder.decode(new byte[]{}, 118), StringDecoder2.decode(new byte[]{}, 252), "", "");
            } else {
               record = new FeedbackRecord("" + this.status, "", "", "");
            }

            // The error path does not set resolved, so a later handleLoaded can still deliver a
            // result.
            if (this.listener != null) {
               this.listener.onLoadError(record);
               this.listener.onFinished(false);
            }
         }
      } else {
         // On success, a matching request whose load state is not 1 suppresses onSuccess entirely;
         // that request is not bound here.
         String key = lqcumo.naCL(this.unitId, this.width, this.height, this.x, this.y, this.density);
         AdRequest request = RequestRouter.getInstance().findRequest(key);
         if (request != null && request.getLoadState() != 1) {
            return;
         }

         if (this.listener != null) {
            this.listener.onSuccess();
         }
      }

   }

   public void handleLoaded(AdRequest request) {
      // Only the first result is delivered to the listener
      if (!this.resolved) {
         // Latched even when the request is null, so onFinished(false) fires once and later
         // results are ignored.
         this.resolved = true;
         if (request != null && this.session == null) {
            this.bindSession(request);
            if (this.listener != null) {
               this.listener.onLoaded();
            }
         }

         if (this.listener != null) {
            // Reports true for any bound session, including one attached earlier through
            // attachSession.
            this.listener.onFinished(this.session != null);
         }

      }
   }

   public void bindSession(AdRequest request) {
      // The first request wins. It gets the display ID, the unit ID as its placement, and attached
      // set to 1, which destroy resets to 0.
      if (this.session == null) {
         this.session = request;
         this.session.setDisplayId(this.getDisplayId());
         this.session.setPlacement(this.unitId);
         this.session.setAttached(1);
      }

   }

   public AdRequest getSession() {
      return this.session;
   }

   /**
    * The listener is notified first because destroy clears it.
    */
   public void close() {
      if (this.listener != null) {
         this.listener.onClose();
      }

      this.release();
   }

   public void destroy() {
      // Unregisters the slot, marks the session detached, then drops the session and listener.
      // status and the flags keep their values, so show stops only because the session is null.
      ApiBridge.getInstance().unregister(this);
      if (this.session != null) {
         this.session.setAttached(0);
      }

      this.session = null;
      this.listener = null;
   }

   public void release() {
      this.destroy();
   }

   public String getDisplayId() {
      return lqcumo.KJJkTvzoLHDq(this.unitId);
   }

   /**
    * Reports whether show or showAd ran with a click listener, not whether load succeeded.
    */
   public boolean isLoaded() {
      return this.loaded;
   }

   public boolean isSessionReady() {
      // Same condition that show and showAd check before routing.
      return this.session != null && this.session.getStage() < AdRequest.STAGE_LIMIT;
   }

   /**
    * onLoaded fires when a request becomes the session. onFinished ends a load attempt, reporting
    * whether a session is bound, and comes from handleLoaded or from the error branch of load.
    */
   public interface AdListener {
      void onLoaded();

      void onSuccess();

      void onShow();

      void onClick();

      void onReward();

      void onClose();

      void onLoadError(FeedbackRecord record);

      void onShowError(FeedbackRecord record);

      void onFinished(boolean loaded);
   }
}
