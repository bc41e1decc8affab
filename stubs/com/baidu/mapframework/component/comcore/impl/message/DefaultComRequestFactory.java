// Stand-in for the host component framework's DefaultComRequestFactory.
package com.baidu.mapframework.component.comcore.impl.message;

import com.baidu.mapframework.component.comcore.message.ComRequest;

public class DefaultComRequestFactory {
    public ComRequest newComRequest(String component, String action) {
        return new ComRequest(component);
    }
}
