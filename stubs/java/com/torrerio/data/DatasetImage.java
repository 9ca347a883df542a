/* Plain stand-in for the GIS engine's Java type com.torrerio.data.DatasetImage: the image of a web map service or of a map cache on disk. */
package com.torrerio.data;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

public class DatasetImage extends Dataset {
    private Rectangle2D bounds = super.getBounds();

    DatasetImage(String name, Datasource datasource) {
        super(name, DatasetType.IMAGE, datasource);
    }

    /** The map cache described by the .xml file (see Datasource), or null when it can't be read. */
    static DatasetImage readCache(File xml, Datasource datasource) {
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml).getDocumentElement();
            Element box = (Element) root.getElementsByTagName("Bounds").item(0);
            DatasetImage cache = new DatasetImage(root.getAttribute("name"), datasource);
            cache.bounds = new Rectangle2D(Double.parseDouble(box.getAttribute("left")), Double.parseDouble(box.getAttribute("bottom")),
                    Double.parseDouble(box.getAttribute("right")), Double.parseDouble(box.getAttribute("top")));
            return cache;
        } catch (IOException | SAXException | ParserConfigurationException e) {
            return null;
        }
    }

    @Override
    public Rectangle2D getBounds() {
        return bounds.clone();
    }

    /** Web map tiles are RGB. */
    public int getBandCount() {
        return 3;
    }
}
