// Stand-in for the maker's SDK network helper (com.valsavia.mta.util), speaking to the server stand-in.
package com.valsavia.mta.util;

import java.io.Serializable;

/**
 * Stand-in for the maker's SDK answer bean: the {result_code, result_data} pair that the app's server
 * (stubs/com/app/server/AppServer) sends back, decoded by {@link XMBSign#deSignByResult4Obj}.
 */
public class ResultBean implements Serializable {
    // 200 = done; any other code is a refusal whose reason is in result_data
    public int result_code;
    public String result_data;

    public ResultBean() {
    }

    public ResultBean(int result_code, String result_data) {
        this.result_code = result_code;
        this.result_data = result_data;
    }

    public int getResult_code() {
        return result_code;
    }

    public String getResult_data() {
        return result_data;
    }

    @Override
    public String toString() {
        return "ResultBean{result_code=" + result_code + ", result_data='" + result_data + "'}";
    }
}
