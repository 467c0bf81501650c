// Stand-in for the mtop SDK's MtopCacheEvent: a response served from a cache.
package mtopsdk.mtop.common;

import mtopsdk.mtop.domain.MtopResponse;

public class MtopCacheEvent extends MtopFinishEvent {

    public MtopCacheEvent(MtopResponse mtopResponse) {
        super(mtopResponse);
    }
}
