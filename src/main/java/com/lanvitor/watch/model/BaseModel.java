package com.lanvitor.watch.model;

import com.xiaochao.lcrapiddeveloplibrary.net.IModel;

/**
 * Base of the reply and request models. It declares no fields: each model keeps its own State and
 * Message, and every screen handles a non-zero State itself, so no reply is flagged as an error.
 */
public class BaseModel implements IModel {

    @Override
    public boolean isNull() {
        return false;
    }

    @Override
    public boolean isAuthError() {
        return false;
    }

    @Override
    public boolean isBizError() {
        return false;
    }

    @Override
    public String getErrorMsg() {
        return "";
    }
}
