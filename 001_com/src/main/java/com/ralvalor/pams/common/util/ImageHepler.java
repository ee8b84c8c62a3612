/*
 * Scales an image to a display size, crops a rectangle from the scaled copy, and writes the crop
 * in the format named by the target file's extension.
 */
package com.ralvalor.pams.common.util;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * 图片处理
 */
public class ImageHepler {

	/**
	 * 图片裁剪：原图按页面显示大小(width*height)缩放后，截取rect区域保存到descFile(格式取其扩展名)
	 */
	public static void cut(File srcImageFile, File descFile, int width, int height, Rectangle rect) throws IOException {
		BufferedImage src = ImageIO.read(srcImageFile);
		if (src == null) {
			throw new IOException("无法读取图片：" + srcImageFile);
		}
		// Keeps an alpha channel only when the source has one, so a transparent PNG stays
		// transparent.
		int type = src.getColorModel().hasAlpha() ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB;
		BufferedImage scaled = new BufferedImage(width, height, type);
		Graphics2D g = scaled.createGraphics();
		g.drawImage(src.getScaledInstance(width, height, Image.SCALE_SMOOTH), 0, 0, null);
		g.dispose();
		// rect is measured in the scaled width by height space; getSubimage throws
		// RasterFormatException if the rectangle reaches outside it.
		BufferedImage sub = scaled.getSubimage(rect.x, rect.y, rect.width, rect.height);
		String name = descFile.getName();
		// Takes the text after the last dot, lowercased; a name with no dot yields the whole name,
		// since lastIndexOf gives -1.
		String format = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
		// The ImageIO JPEG writer handles ARGB images badly, so the crop is redrawn onto an RGB
		// canvas; only the extension "jpg" triggers this, not "jpeg".
		if ("jpg".equals(format) && sub.getColorModel().hasAlpha()) {
			BufferedImage rgb = new BufferedImage(sub.getWidth(), sub.getHeight(), BufferedImage.TYPE_INT_RGB);
			rgb.createGraphics().drawImage(sub, 0, 0, null);
			sub = rgb;
		}
		// ImageIO.write returns false when no writer exists for the format name.
		if (!ImageIO.write(sub, format, descFile)) {
			throw new IOException("不支持的图片格式：" + format);
		}
	}
}
