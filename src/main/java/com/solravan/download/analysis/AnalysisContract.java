/*
 * Pairs the presenter's start and teardown calls with the four view callbacks the activity
 * receives as each analysis step finishes.
 */
package com.solravan.download.analysis;

import com.solravan.download.bean.AnalysisAppBean;

public interface AnalysisContract {
    interface Presenter {
        void initData();
        void destroy();
    }
    interface View {
        void permissionsEnd();
        void securityEnd(AnalysisAppBean analysisAppBean);
        void cacheEnd();
        void folderEnd();
    }
}
