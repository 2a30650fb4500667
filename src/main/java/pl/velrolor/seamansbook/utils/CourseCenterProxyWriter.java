package pl.velrolor.seamansbook.utils;

import java.util.ArrayList;
import java.util.List;

import pl.velrolor.seamansbook.dao.DBCourseCenterProxy;
import pl.velrolor.seamansbook.dao.DaoRW;

public class CourseCenterProxyWriter {
    /**
     * Metoda sluzyca do przechowywania informacji o kursach oferowanych przez podany osrodek kursowy (na pozniej)
     */
    public static void saveCourseCenterProxies(List<Long> coursesIds, List<Long> promotedIds, long backendCourseCenterId) {
        List<DBCourseCenterProxy> proxies = new ArrayList<>();

        //tworz proxy, oznaczaj te ktore sa promowane
        for(Long courseId : coursesIds) {
            DBCourseCenterProxy proxy = new DBCourseCenterProxy();
            proxy.setCourseCenter(backendCourseCenterId);
            proxy.setCourseId(courseId);
            proxy.setIsPromoted(promotedIds.contains(courseId));
            proxies.add(proxy);
        }

        DaoRW.getInstance().writeCourseCenterProxy(proxies);
    }
}
