// Stand-in for the mtop SDK's MtopCallback listener types. MtopBuilder.asyncRequest calls them on
// the stand-in's network thread, in the order header, progress, finish.
package mtopsdk.mtop.common;

public class MtopCallback {

    public interface MtopFinishListener extends MtopListener {
        void onFinished(MtopFinishEvent event, Object context);
    }

    public interface MtopHeaderListener extends MtopListener {
        void onHeader(MtopHeaderEvent event, Object context);
    }

    public interface MtopProgressListener extends MtopListener {
        void onDataReceived(MtopProgressEvent event, Object context);
    }

    public interface MtopCacheListener extends MtopListener {
        void onCached(MtopCacheEvent event, Object context);
    }
}
