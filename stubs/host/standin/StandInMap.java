/*
 * Stand-in for Google Play services' map renderer, which this host (Robolectric) does not have:
 * without it SupportMapFragment.getMapAsync never calls back. Here it hands over a GoogleMap whose
 * delegate keeps the camera (target and zoom) and the map type and applies camera updates to them;
 * it draws nothing (markers, UI settings). Registered as a shadow in robolectric.properties.
 */
package standin;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzi;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.function.UnaryOperator;

@Implements(SupportMapFragment.class)
public class StandInMap {
    private CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(0, 0), 2f);
    private int mapType = GoogleMap.MAP_TYPE_NORMAL;

    @Implementation
    protected void getMapAsync(OnMapReadyCallback callback) {
        CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate.class, (p, m, a) -> ObjectWrapper.wrap(update(m.getName(), a))));
        BitmapDescriptorFactory.zza(proxy(zzi.class, (p, m, a) -> ObjectWrapper.wrap(a)));
        GoogleMap map = new GoogleMap(proxy(IGoogleMapDelegate.class, this::map));
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    /**
     * Only newCameraPosition and newLatLngZoom updates work here; any other CameraUpdateFactory
     * call, such as newLatLng or zoomIn, throws UnsupportedOperationException, where Google Maps
     * supports them.
     */
    private static UnaryOperator<CameraPosition> update(String name, Object[] a) {
        switch (name) {
            case "newCameraPosition": return c -> (CameraPosition) a[0];
            case "newLatLngZoom": return c -> CameraPosition.fromLatLngZoom((LatLng) a[0], (Float) a[1]);
            default: throw new UnsupportedOperationException(name);
        }
    }

    @SuppressWarnings("unchecked")
    private Object map(Object proxy, Method m, Object[] a) {
        switch (m.getName()) {
            case "getCameraPosition": return camera;
            case "moveCamera":
            // The update is applied at once, with no animation, unlike Google Maps.
            case "animateCamera":
                camera = ((UnaryOperator<CameraPosition>) ObjectWrapper.unwrap((IObjectWrapper) a[0])).apply(camera);
                return null;
            // Fixed zoom bounds here; in Google Maps they depend on the map type and place.
            case "getMinZoomLevel": return 2f;
            case "getMaxZoomLevel": return 21f;
            case "getMapType": return mapType;
            case "setMapType": mapType = (Integer) a[0]; return null;
            case "getUiSettings": return proxy(IUiSettingsDelegate.class, (p, u, b) -> none(u));
            default: return none(m);
        }
    }

    private static Object none(Method m) {
        Class<?> t = m.getReturnType();
        return t.isPrimitive() && t != void.class ? Array.get(Array.newInstance(t, 1), 0) : null;
    }

    private static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(StandInMap.class.getClassLoader(), new Class<?>[]{type}, handler));
    }
}
