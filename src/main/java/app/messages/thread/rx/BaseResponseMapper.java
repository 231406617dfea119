/*
 * Only an alias: instance is the same object as ResponseMapper.INSTANCE.
 */
package app.messages.thread.rx;

import app.messages.thread.presenter.ResponseMapper;

/** The delete confirmation's name for the conversation actions' response mapper. */
public final class BaseResponseMapper {

    public static final ResponseMapper instance = ResponseMapper.INSTANCE;
}
