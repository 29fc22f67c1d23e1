// Stand-in for AndEngine's TMX extension (org.andengine.extension.tmx): reads a TMX asset's layers and object groups.
package org.andengine.extension.tmx;

import android.content.res.AssetManager;

import org.andengine.extension.tmx.util.exception.TMXLoadException;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

public class TMXLoader {
    private final AssetManager mAssetManager;

    /**
     * pTextureManager and pVertexBufferObjectManager are ignored, and no tilesets, tile IDs or
     * textures are read. The library loads tileset textures through these managers.
     */
    public TMXLoader(final AssetManager pAssetManager, final TextureManager pTextureManager, final VertexBufferObjectManager pVertexBufferObjectManager) {
        mAssetManager = pAssetManager;
    }

    public TMXTiledMap loadFromAsset(final String pAssetPath) throws TMXLoadException {
        try (InputStream in = mAssetManager.open(pAssetPath)) {
            final DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            // Never fetch the DTD that Tiled may name.
            builder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
            final Element map = builder.parse(in).getDocumentElement();
            final int tileWidth = toInt(map.getAttribute("tilewidth"));
            final int tileHeight = toInt(map.getAttribute("tileheight"));
            final TMXTiledMap tiledMap = new TMXTiledMap();
            for (final Element child : children(map, null)) {
                if (child.getTagName().equals("layer")) {
                    tiledMap.getTMXLayers().add(new TMXLayer(toInt(child.getAttribute("width")) * tileWidth, toInt(child.getAttribute("height")) * tileHeight));
                } else if (child.getTagName().equals("objectgroup")) {
                    final TMXObjectGroup group = new TMXObjectGroup();
                    readProperties(child, group.getTMXObjectGroupProperties(), TMXObjectGroupProperty::new);
                    for (final Element o : children(child, "object")) {
                        final TMXObject object = new TMXObject(toInt(o.getAttribute("x")), toInt(o.getAttribute("y")),
                                toInt(o.getAttribute("width")), toInt(o.getAttribute("height")));
                        readProperties(o, object.getTMXObjectProperties(), TMXObjectProperty::new);
                        group.getTMXObjects().add(object);
                    }
                    tiledMap.getTMXObjectGroups().add(group);
                }
            }
            return tiledMap;
        } catch (final Exception e) {
            throw new TMXLoadException(e);
        }
    }

    private static <T> void readProperties(final Element pParent, final List<T> pOut, final BiFunction<String, String, T> pFactory) {
        for (final Element properties : children(pParent, "properties")) {
            for (final Element property : children(properties, "property")) {
                // Tiled writes multi-line values as the element's text instead of a value attribute.
                final String value = property.hasAttribute("value") ? property.getAttribute("value") : property.getTextContent();
                pOut.add(pFactory.apply(property.getAttribute("name"), value));
            }
        }
    }

    private static List<Element> children(final Element pParent, final String pTag) {
        final ArrayList<Element> out = new ArrayList<>();
        for (Node n = pParent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (pTag == null || ((Element) n).getTagName().equals(pTag))) {
                out.add((Element) n);
            }
        }
        return out;
    }

    // Tiled may write floats; an absent attribute reads as 0.
    private static int toInt(final String pValue) {
        return pValue.isEmpty() ? 0 : (int) Float.parseFloat(pValue);
    }
}
