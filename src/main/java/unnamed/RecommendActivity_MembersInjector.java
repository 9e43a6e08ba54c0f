/*
 * Lets dependency injection set RecommendActivity's eventBus field by direct assignment, so that
 * field must stay reachable from this package.
 */
package unnamed;

import com.obvono.tutoringtools.ui.activity.RecommendActivity;
import org.greenrobot.eventbus.EventBus;

public final class RecommendActivity_MembersInjector implements MembersInjector2<RecommendActivity> {
    public static void injectEventBus(RecommendActivity instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }
}
