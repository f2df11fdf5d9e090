package backend;

import com.dalmenix.bridl.user.AnalyticsService;
import com.dalmenix.bridl.user.InstallRequest;
import com.dalmenix.bridl.user.StatMetricRequest;
import com.dalmenix.ridl.service.ServiceRequestContext;
import com.dalmenix.ridl.service.gen.ServiceException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app's server: user.AnalyticsService, a plain analytics sink that keeps the
 * installs and metric totals it is told in memory.
 */
public final class BackendAnalyticsService extends AnalyticsService.Handler {

    private final Set<String> mInstalls = new HashSet<String>();
    private final Map<String, Long> mTotals = new HashMap<String, Long>();

    @Override
    public synchronized void install(ServiceRequestContext ctx, InstallRequest request) throws ServiceException {
        mInstalls.add(request.getAppId() + "/" + request.getDeviceId());
    }

    @Override
    public synchronized void stat(ServiceRequestContext ctx, StatMetricRequest request) throws ServiceException {
        String key = request.getType() + ":" + request.getKey();
        Long total = mTotals.get(key);
        mTotals.put(key, (total != null ? total : 0L) + request.getValue());
    }
}
