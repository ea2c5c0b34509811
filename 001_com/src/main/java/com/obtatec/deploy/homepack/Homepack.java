/*
 * Models the root of the tree: four string attributes (version, description, density-dpi,
 * resolution) and a list of Workspace children. The constructor seeds the attributes with empty
 * strings, registers which tags are attributes and which is a child, and wraps each process helper
 * in its processer so the inherited read/write methods work. The process classes keep a
 * back-reference and read mWorkspaces directly, so the list is state shared between this class and
 * them.
 */
package com.obtatec.deploy.homepack;

import com.obtatec.deploy.DataPersistenceReadProcess;
import com.obtatec.deploy.DataPersistenceReadProcesser;
import com.obtatec.deploy.DataPersistenceWriteCallBackProcess;
import com.obtatec.deploy.DataPersistenceWriteCallBackProcesser;
import com.obtatec.deploy.DataPersistenceWriteProcess;
import com.obtatec.deploy.DataPersistenceWriteProcesser;
import com.obtatec.deploy.XmlReadProcess;
import com.obtatec.deploy.XmlReadProcesser;
import com.obtatec.deploy.XmlWriteProcess;
import com.obtatec.deploy.XmlWriteProcesser;
import com.obtatec.deploy.homepack.favorites.Workspace;

import java.security.InvalidParameterException;
import java.util.ArrayList;

public class Homepack extends Element {
    /**
     * Field initializers run before the constructor body, so these helpers already exist when they
     * are wrapped below; each receives this before construction has finished.
     */
    private XmlReadProcess mXmlReadProcess = new HomepackXmlReadProcess(this);
    private XmlWriteProcess mXmlWriteProcess = new HomepackXmlWriteProcess(
            this);
    private DataPersistenceWriteProcess mDataPersistenceWriteProcess = new HomepackDataPersistenceWriteProcess(
            this);
    private DataPersistenceReadProcess mDataPersistenceReadProcess = new HomepackDataPersistenceReadProcess(
            this);
    private DataPersistenceWriteCallBackProcess mDataPersistenceWriteCallBackProcess = new HomepackDataPersistenceWriteCallBackProcess(
            this);
    /**
     * Root element name, used both when writing and when detecting the end of reading.
     */
    public static final String XML_TAG = "suibian";
    public static final String VERSION_TAG = "version";
    public static final String DESCRIPTION_TAG = "description";
    public static final String DESITYDPI_TAG = "density-dpi";
    public static final String RESOLUTION_TAG = "resolution";

    /**
     * Package-private so the process classes can iterate it; add only ever puts Workspace
     * instances in.
     */
    ArrayList mWorkspaces = new ArrayList();

    public Homepack(Element parent) {
        super(parent);
        // Seeding fixes the attribute order as version, description, density-dpi, resolution; the
        // empty strings are skipped when writing.
        setKeyValue(VERSION_TAG, "");
        setKeyValue(DESCRIPTION_TAG, "");
        setKeyValue(DESITYDPI_TAG, "");
        setKeyValue(RESOLUTION_TAG, "");

        mAttributeFilter.add(VERSION_TAG);
        mAttributeFilter.add(DESCRIPTION_TAG);
        mAttributeFilter.add(DESITYDPI_TAG);
        mAttributeFilter.add(RESOLUTION_TAG);

        // Child tag for which ElementFactory builds elements during XML and persistence reads.
        mChildrenFilter.add("workspace");
        mXmlReadProcesser = new XmlReadProcesser(mXmlReadProcess);
        mXmlWriteProcesser = new XmlWriteProcesser(mXmlWriteProcess);
        mDataPersistenceWriteProcesser = new DataPersistenceWriteProcesser(
                mDataPersistenceWriteProcess);
        mDataPersistenceReadProcesser = new DataPersistenceReadProcesser(
                mDataPersistenceReadProcess);
        mDataPersistenceWriteCallBackProcesser = new DataPersistenceWriteCallBackProcesser(
                mDataPersistenceWriteCallBackProcess);
    }

    @Override
    public void add(Element element) {
        // Anything other than a Workspace is rejected with InvalidParameterException.
        if (!(element instanceof Workspace)) {
            throw new InvalidParameterException();
        }
        mWorkspaces.add((Workspace) element);
    }

    @Override
    public Element getChild(String key, int index) {
        // Only the key "workspace" is accepted; index is not checked here, so an out-of-range
        // index surfaces as ArrayList's IndexOutOfBoundsException.
        if (!key.equals("workspace")) {
            throw new InvalidParameterException();
        }
        return (Element) mWorkspaces.get(index);
    }

    public String getDensityDpi() {
        return getKeyValue(DESITYDPI_TAG);
    }

    public String getDescription() {
        return getKeyValue(DESCRIPTION_TAG);
    }

    public String getResolution() {
        return getKeyValue(RESOLUTION_TAG);
    }

    public String getVersion() {
        return getKeyValue(VERSION_TAG);
    }

    @Override
    public void remove(Element element) {
        if (!(element instanceof Workspace)) {
            throw new InvalidParameterException();
        }
        // Removes the first entry equal to the argument; a workspace not in the list is ignored.
        mWorkspaces.remove((Workspace) element);
    }

    public void setDensityDpi(String dpi) {
        setKeyValue(DESITYDPI_TAG, dpi);
    }

    public void setDescription(String desc) {
        setKeyValue(DESCRIPTION_TAG, desc);
    }

    public void setResolution(String resolution) {
        setKeyValue(RESOLUTION_TAG, resolution);
    }

    public void setVersion(String version) {
        setKeyValue(VERSION_TAG, version);
    }
}
