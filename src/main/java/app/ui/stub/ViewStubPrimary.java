/*
 * Empty final subclass of BaseStub that differs from it only by type.
 */
package app.ui.stub;

import widget.BaseStub;

public final class ViewStubPrimary extends BaseStub {
}
