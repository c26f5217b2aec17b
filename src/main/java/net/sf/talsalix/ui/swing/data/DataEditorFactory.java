package net.sf.talsalix.ui.swing.data;

import net.sf.talsalix.data.DataDescriptor;

/** This is the base class for data editor factories.
 * An editor factory creates a DataEditor instance for
 * a given class of value.
 * Factories can be "chained together" by linking the
 * delegate instance together. This will cause the
 * factory to return a DataEditor created by the delegate
 * if the delegate "knows" the input. 
 */
public abstract class DataEditorFactory {
    /**
     * Head of a singly linked chain of factories; null ends the chain.
     */
    private DataEditorFactory delegate = null;

    /** Add a delegate at the end of the chain. */
    public final void addDelegate(DataEditorFactory def) {
        // Appends recursively, so the new factory always becomes the last link.
        if (delegate != null) {
            delegate.addDelegate(def);
        }
        else {
            delegate = def;
        }
    }

    /** Remove a delegate from the list. */
    public final void removeDelegate(DataEditorFactory def) {
        // Removing a factory that is not in the chain does nothing. The head factory itself cannot
        // be removed this way.
        if (delegate == null) {
            return;
        }
        if (delegate == def) {
            // Splices out def by linking its successor in its place; def still holds its own
            // delegate reference.
            delegate = def.delegate;
        }
        else {
            delegate.removeDelegate(def);
        }
    }

    /** This method is implemented by subclasses to indicate
     * data types of the object descriptor that this factory
     * can cope with.
     * @param desc The object descriptor to check for a known type.
     * @return <b>true</b> if this factory supports the descriptor.
     */
    protected abstract boolean supportsDescriptorInternal(DataDescriptor desc);

    /** This method is implemented by subclasses to provide
     * a way to create a DataEditor for a given data descriptor.
     * @param descriptor Information about the descriptor and the value returned by it.
     * @param makeSmall Workaround for the fact that some values (e.g. option selections)
     *                  can be displayed as a combo box, which doesn't work if the list of
     *                  options is too long (Java Look&Feel can do this).
     * @return A DataEditor for the given descriptor.
     */
    protected abstract DataEditor createDataEditorInternal(DataDescriptor descriptor, boolean makeSmall);

    /** Returns true if the given DataDescriptor can properly be interpreted
     * by this factory. The implementation will ask the delegates if they
     * "understand" this descriptor and, if not, will ask itself whether this
     * descriptor is known.
     * This implementation checks if the format specified by the descriptor
     * is a known/supported type.
     * @param desc The DataDescriptor to check for support.
     * @return <b>true</b> if the Descriptor can properly be interpreted.
     */
    public final boolean supportsDescriptor(DataDescriptor desc) {
        // Delegates answer before this factory, so the last-added factory wins. Example: after
        // A.addDelegate(B) and A.addDelegate(C), the chain is A→B→C and C is asked first, then B,
        // then A.
        if (delegate != null && delegate.supportsDescriptor(desc)) {
            return true;
        }
        else if (supportsDescriptorInternal(desc)) {
            return true;
        }
        return false;
    }
    
    /** Returns an editor component that corresponds to the type
     * of the object specified by DataDescriptor.
     * The implementation will ask the delegates for a value to
     * make it possible to override default factories. If none of
     * the delegates "understands" the descriptor, it will ask
     * itself.
     * @param desc Information about the descriptor and the value returned by it.
     * @param makeSmall Workaround for the fact that some values (e.g. option selections)
     *                  can be displayed as a combo box, which doesn't work if the list of
     *                  options is too long (Java Look&Feel can do this).
     * @return A DataEditor for the given descriptor.
     */
    public final DataEditor createDataEditor(DataDescriptor desc, boolean makeSmall) {
        // Same order as supportsDescriptor, so a later factory overrides earlier ones for the same
        // descriptor. If nothing supports it, the result is null.
        if (delegate != null && delegate.supportsDescriptor(desc)) {
            return delegate.createDataEditor(desc, makeSmall);
        }
        else if (supportsDescriptorInternal(desc)) {
            return createDataEditorInternal(desc, makeSmall);
        }
        return null;
    }
}
