// Stand-in for AndEngine's TMX extension (org.andengine.extension.tmx): a map that cannot be loaded.
package org.andengine.extension.tmx.util.exception;

public class TMXLoadException extends Exception {
    public TMXLoadException(final Throwable pCause) {
        super(pCause);
    }
}
