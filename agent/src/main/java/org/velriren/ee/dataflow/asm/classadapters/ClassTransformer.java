package org.velriren.ee.dataflow.asm.classadapters;

import java.lang.instrument.ClassFileTransformer;
import java.security.ProtectionDomain;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import lib.org.objectweb.asm.ClassReader;
import lib.org.objectweb.asm.ClassVisitor;
import lib.org.objectweb.asm.ClassWriter;

import org.velriren.ee.commons.vulnerability.dataflow.DataFlowConfig;
import org.velriren.ee.dataflow.core.DataFlow;

/**
 * Returns a new transformed class byte code array.
 *
 */
public class ClassTransformer implements ClassFileTransformer {

    private final DataFlow dataFlow;

    /**
     * Static and shared by every transformer instance, and synchronized since classes load on many
     * threads. They hold the canonical names of every class loader seen and of those that had at
     * least one class transformed.
     */
    public static Set<String> classLoaders = Collections.synchronizedSet(new HashSet<String>());
    public static Set<String> modifiedClassloaders = Collections.synchronizedSet(new HashSet<String>());
    private DataFlowConfig config;

    public ClassTransformer(DataFlow dataFlow) {
        super();
        this.dataFlow = dataFlow;
    }

    public DataFlowConfig getConfig() {
        return config;
    }

    public void setConfig(DataFlowConfig config) {
        this.config = config;
    }

    /**
     * Based on the className, where classByteBuffer is a byte[] for the given
     * name. We change the information with ASM and then return the change
     * information into a byte[].
     */
    @Override
    public byte[] transform(ClassLoader loader, String className, Class<?> classBeingRedefined,
                            ProtectionDomain protectionDomain, byte[] classByteBuffer) {

        // Classes of the bootstrap loader (null) cannot see the agent's hooks, so they stay as they are.
        if (loader == null) {
            return classByteBuffer;
        }
        // Recorded before the include check, so classLoaders also lists loaders whose classes were
        // all skipped.
        updateClassLoaderList(loader);
        // setConfig must have been called before the first transform call.
        boolean include = this.config.isIncluded(loader.getClass().getCanonicalName(), className);

        if (include) {
            updateModifiedClassloadersList(loader);
            return transformClass(classByteBuffer, className);
        }
        // Classes that are not included are returned unchanged.
        return classByteBuffer;
    }

    private byte[] transformClass(byte[] classByteBuffer, String className) {

        final ClassReader reader = new ClassReader(classByteBuffer);
        // Counted before visiting, so this metric counts attempts rather than successful rewrites.
        this.dataFlow.getDataFlowMetrics().addNewNumberOfCandidateToBeTransformedClasses(1);

        // Passing the reader lets the writer reuse the original constant pool. Flags of 0 mean max
        // stack and frames are not recomputed.
        final ClassWriter writer = new ClassWriter(reader, 0);
        ClassVisitor stage = new DataFlowClassVisitor(writer, this.dataFlow, className);
        reader.accept(stage, 0);
        return writer.toByteArray();
    }

    private void updateClassLoaderList(ClassLoader loader) {
        ClassTransformer.classLoaders.add(loader.getClass().getCanonicalName());
    }

    private void updateModifiedClassloadersList(ClassLoader loader) {
        ClassTransformer.modifiedClassloaders.add(loader.getClass().getCanonicalName());
    }
}
