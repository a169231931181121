#!/usr/bin/env python3
"""Makes the editor's filter and frame placeholders: a solid-colour thumbnail per filter in assets/thumbs/filters/
(<index>.png, the filter's place in HelperUtils.createEffectList; twelve hues in three shades), and three frames in
assets/textures/frames/ with their thumbnails in assets/thumbs/frames/ (<n>.png, a solid border round a transparent
middle). Run from the repository root."""
import os, struct, zlib, colorsys

ASSETS = 'src/main/assets'

def png(path, rgba, size=16, border=None):
    def chunk(kind, body):
        return struct.pack('>I', len(body)) + kind + body + struct.pack('>I', zlib.crc32(kind + body) & 0xffffffff)
    def pixel(x, y):
        inside = border and border <= x < size - border and border <= y < size - border
        return bytes(4) if inside else bytes(rgba)
    rows = b''.join(b'\0' + b''.join(pixel(x, y) for x in range(size)) for y in range(size))
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, 'wb').write(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 6, 0, 0, 0))
                           + chunk(b'IDAT', zlib.compress(rows, 9)) + chunk(b'IEND', b''))

for i in range(36):
    r, g, b = colorsys.hsv_to_rgb(i % 12 / 12, (0.6, 0.9, 0.3)[i // 12], (0.95, 0.6, 1.0)[i // 12])
    png(os.path.join(ASSETS, 'thumbs/filters/%d.png' % i), (int(r * 255), int(g * 255), int(b * 255), 255))
for n, rgba in enumerate(((250, 250, 250, 255), (220, 170, 30, 255), (40, 110, 200, 255))):
    png(os.path.join(ASSETS, 'textures/frames/%d.png' % n), rgba, 128, 10)
    png(os.path.join(ASSETS, 'thumbs/frames/%d.png' % n), rgba, 32, 4)
